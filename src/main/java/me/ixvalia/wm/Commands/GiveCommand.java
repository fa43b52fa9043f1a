/*
 * Builds an item from a material token, an amount and optional name, lore and enchantment tokens,
 * then puts it into an online player's inventory. onCommand checks the argument count, that the
 * target is online and that the item token matches a material. It then routes every argument from
 * the fourth on through the is/get pairs for name, lore and enchantment. The values it collects
 * are applied to an ItemBuilder seeded by getItem, and the built stack is added to the player's
 * inventory before the sender gets a confirmation.
 */
package me.ixvalia.wm.Commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.ixvalia.wm.API.Builder.ItemBuilder;
import me.ixvalia.wm.API.Data;
import me.ixvalia.wm.API.MSG;
import me.ixvalia.wm.API.MathUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class GiveCommand implements CommandExecutor
{
	//give [player] [id] [amount] {name:text} {lore:line|line} {enchantment:level}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// With fewer than three arguments the command prints its own usage and returns false, so
		// Bukkit also shows the usage text registered for the command.
		if(args.length < 3)
		{
			sender.sendMessage(MSG.useCommand(label, "<spieler> <ID> <anzahl>"));
			return false;
		}else
		{
			if(!isOnline(args[0]))
			{
				sender.sendMessage(MSG.playerNotOnline(args[0]));
				return true;
			}
			
			if(isItem(args[1]) == false)
			{
				sender.sendMessage(MSG.prefix + "Ungültiges Item.");
				return true;
			}
			
			// A non-numeric amount falls back to 1 instead of rejecting the command, so "abc"
			// gives one item.
			int amount = 1;
			
			if(MathUtil.isInt(args[2]))
				amount = Integer.parseInt(args[2]);
			

			
			boolean hasName = false;
			String name = "";
			boolean hasLore = false;
			List<String> lore = new ArrayList<String>();
			boolean hasEnchantments = false;
			List<EnchantmentLevel> enchantments = new ArrayList<EnchantmentLevel>();
			if(args.length >= 4)
			{
				// Each extra argument is tested against all three kinds. A later name or lore
				// token replaces an earlier one, while every valid enchantment token is appended
				// to the list.
				for(int i = 3; i <= args.length-1; i++)
				{
					Data.debug(args[i]);
					
					if(isName(args[i]))
					{
						hasName = true;
						name = getName(args[i]);
					}
					if(isLore(args[i]))
					{
						hasLore = true;
						lore = getLore(args[i]);
					}
					
					if(isEnchantment(args[i]))
					{
						hasEnchantments = true;
						enchantments.add(getEnchantment(args[i]));
					}
				}
			}
			
			// getItem always yields a stack of one, so the parsed amount has to be set on the
			// builder afterwards.
			ItemBuilder ib = new ItemBuilder(getItem(args[1]));
			ib.amount(amount);
			
			if(hasName)
				ib.name(name);
			
			if(hasLore)
				ib.lore(lore);
			
			
			if(hasEnchantments)
			{
				for(EnchantmentLevel ench : enchantments)
					ib.enchantment(ench.ench, ench.level);
			}
			
			
			// getPlayer returns a player here because isOnline already checked this name.
			Bukkit.getPlayer(args[0]).getInventory().addItem(ib.build());
			
			
			// Ausgabe der Nachricht
			sender.sendMessage(MSG.prefix + "Gebe " + ChatColor.YELLOW + args[0]+ " " + amount + "x " + ChatColor.GRAY + "das Item '"+ ChatColor.YELLOW + getItem(args[1]).getType().name() + ChatColor.GRAY + "'.");
			
			return true;
		}
	}
	

	/* ITEM START */
	
	
	public ItemStack getItem(String arg)
	{
		// Every material is scanned and the last match wins. A token may be a numeric id or a
		// material name in any case, with an optional data value after a colon: "35:14" gives the
		// material with id 35 and damage 14, and "35:x" gives damage 0.
		Material material = null;
		for(Material mat : Material.values())
		{
			if(!arg.contains(":"))
			{
				if((mat.getId()+"").equalsIgnoreCase(arg) || mat.toString().equalsIgnoreCase(arg))
				    material = mat;

			}else
			{
				String s = arg.split(":")[0];
				
				if((mat.getId()+"").equalsIgnoreCase(s) || mat.toString().equalsIgnoreCase(s))
					material = mat;
			}
		}
		
		
		if(!arg.contains(":"))
			return new ItemStack(material, 1, (short) 0);
		else
		{
			int data;
		
			if(!MathUtil.isInt(arg.split(":")[1]))
				return new ItemStack(material, 1, (short) 0);
			
			data = Integer.parseInt(arg.split(":")[1]);
			return new ItemStack(material, 1, (short) data);
		}
	}

	/**
	 * Uses the same id-or-name matching as getItem but stops at the first hit, and it does not
	 * check the data part after the colon.
	 */
	public boolean isItem(String arg)
	{
		for(Material mat : Material.values())
		{
			if(!arg.contains(":"))
			{
				if((mat.getId()+"").equalsIgnoreCase(arg) || mat.toString().equalsIgnoreCase(arg))
					return true;
			}else
			{
				String s = arg.split(":")[0];
				
				if((mat.getId()+"").equalsIgnoreCase(s) || mat.toString().equalsIgnoreCase(s))
					return true;
			}

		}
		
		return false;
	}
	/* ITEM END */
	
	/* LORE START */
	
	public List<String> getLore(String arg)
	{
		// Splits the lines on '|', turns underscores into spaces and translates '&' colour codes,
		// so "lore:&aFirst_line|Second" gives the two lines "First line" (green) and "Second".
		String[] s = arg.split(":");
		
		if(s[1].contains("|") == false)
		{
			return Arrays.asList(ChatColor.translateAlternateColorCodes('&', s[1].replace("_", " ")));
		}
		
		List<String> l = new ArrayList<String>();
		for(String a : s[1].split("\\|"))
			l.add(ChatColor.translateAlternateColorCodes('&', a.replace("_", " ")));
		return l;
	}
	
	
	private boolean isLore(String arg)
	{
		String[] s = arg.split(":");
		// Only the part before the first colon is compared, ignoring case, so "LORE:x" also
		// matches.
		return s[0].equalsIgnoreCase("lore");
	}

	/* LORE END */
	
	
	
	/* NAME START */
	public String getName(String arg)
	{
		String[] s = arg.split(":");
		// Underscores stand in for spaces because command arguments are split on spaces, so
		// "name:&6Big_Sword" becomes a gold "Big Sword".
		return ChatColor.translateAlternateColorCodes('&', s[1].replace("_", " "));
	}
	private boolean isName(String arg)
	{
		String[] s = arg.split(":");
		return s[0].equalsIgnoreCase("name");
	}
	
	/* NAME END */
	
	
	/* ENCHANTMENT START */

	private EnchantmentLevel getEnchantment(String arg)
	{
		if(!isEnchantment(arg))
			return null;
		
		String[] s = arg.split(":");
		
		boolean isint = false;
		boolean validName = false;
		
		// A numeric first part is resolved by id and anything else by its upper-cased name, so
		// "durability:3" becomes DURABILITY at level 3.
		if(!MathUtil.isInt(s[0]))
		{
			for(Enchantment ench : Enchantment.values())
				if(ench.getName().equalsIgnoreCase(s[0]))
					validName = true;	
		}else
		{
			// the id was already checked by isEnchantment
			isint = true;
			validName = true;
		}
		
		if(!validName)
			return null;

		
		if(!MathUtil.isInt(s[1]))
			return null;
		
		return new EnchantmentLevel(isint
				? Enchantment.getById(Integer.parseInt(s[0]))
				: Enchantment.getByName(s[0].toUpperCase()), Integer.parseInt(s[1]));
	}
	
	private boolean isEnchantment(String arg)
	{
		boolean enchName = false;
		boolean enchLevel = false;
		
		String[] split = arg.split(":");
		
		// The first part must equal an enchantment's name or numeric id, ignoring case. In
		// addition, a colon must be followed by an integer level, and only both together count as
		// an enchantment.
		for(Enchantment ench : Enchantment.values())
		{
			String name = ench.getName().toLowerCase();
			String id = ench.getId()+"";
			if(split[0].equalsIgnoreCase(name) || split[0].equalsIgnoreCase(id))
				enchName = true;
		
		}
		
		if(arg.contains(":") && MathUtil.isInt(split[1]))
			enchLevel = true;
		
		if(enchLevel == true && enchName == true)
			return true;
		return false;
	}
	
	
	/**
	 * Pairs an enchantment with its level so onCommand can collect several of them before applying
	 * any to the builder.
	 */
	public class EnchantmentLevel
	{
		public Enchantment ench;
		public int level;
		
		public EnchantmentLevel(Enchantment ench, int level)
		{
			this.ench = ench;
			this.level = level;
		}
	}
	
	/* ENCHANTMENT END */
	
	private boolean isOnline(String name)
	{
		if(Bukkit.getPlayer(name) != null && Bukkit.getPlayer(name).isOnline())
			return  true;
		return false;
	}
}
