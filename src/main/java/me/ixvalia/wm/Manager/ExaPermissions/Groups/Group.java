/*
 * Enum of the three per-project ranks, each with a numeric id and a display name.
 */
package me.ixvalia.wm.Manager.ExaPermissions.Groups;

public enum Group
{
	
	CREATOR(2, "Creator"), NORMAL(1, "Normal"), GUEST(0, "Guest");

	
	private int id;
	private String name;
	
	Group(int id, String name)
	{
		this.id = id;
		this.name = name;
	}
	
	public int getId()
	{
		return id;
	}
	
	public String getName()
	{
		return name;
	}
	
	/**
	 * Matching ignores case, so "CREATOR" maps to CREATOR; null or unrecognised text falls back to
	 * GUEST.
	 */
	public static Group fromString(String rang)
	{
		if(rang == null)
		{
			return GUEST;
		}
		rang = rang.toLowerCase();
		switch (rang)
		{
		case "creator":
			return CREATOR;
		case "normal":
			return NORMAL;
		case "guest":
			return GUEST;
		}
		return GUEST;
	}

}
