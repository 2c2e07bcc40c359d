package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 应约回复数据
 */
public class ReplyData implements Serializable {
    private static final long serialVersionUID = 1L;

    private ReplyMessage replyMessage;
    private List<User> users;

    public ReplyMessage getRecord() {
        return replyMessage;
    }

    public void setReplyMessage(ReplyMessage replyMessage) {
        this.replyMessage = replyMessage;
    }

    public void setUserList(List<User> userList) {
        this.users = userList;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }
}
