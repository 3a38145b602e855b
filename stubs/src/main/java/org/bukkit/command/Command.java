/* Stand-in for the game server's API (org.bukkit.command.Command): what a plug-in's executor is handed. */
package org.bukkit.command;

public abstract class Command {
}
