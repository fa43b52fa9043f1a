package me.ixvalia.wm.Language.Utils.PlayerData;

/**
 * Main keeps a field of this type, which nothing sets or reads yet.
 */
public class PlayerDataManager {
}
