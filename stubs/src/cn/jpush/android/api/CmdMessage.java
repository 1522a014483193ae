/*
 * Stand-in for the JPush SDK (a push service, not on any registry): the result of an internal SDK
 * command, the parameter type of JPushMessageReceiver.onCommandResult. The stand-in runs no SDK
 * commands and never makes one, so it only names the type.
 */
package cn.jpush.android.api;

/**
 * An SDK command result.
 */
public class CmdMessage {
}
