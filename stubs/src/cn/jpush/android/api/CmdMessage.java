/*
 * Stand-in for the JPush SDK (a push service, not on any registry): the result of an internal SDK
 * command, passed to JPushMessageReceiver.onCommandResult. A plain value holder.
 */
package cn.jpush.android.api;

/**
 * An SDK command result.
 */
public class CmdMessage {

    public int cmd;
    public int errorCode;
    public String msg;

    public CmdMessage() {
    }

    public CmdMessage(int cmd, int errorCode, String msg) {
        this.cmd = cmd;
        this.errorCode = errorCode;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
