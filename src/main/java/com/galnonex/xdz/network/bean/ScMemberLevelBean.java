/*
 * Holds two lists of the same titled text entries, one under level and one under term, each entry
 * being a LevelBean with a title and a context string. Only getters and setters exist, so either
 * list is null until set.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;
import java.util.List;

public class ScMemberLevelBean implements Serializable {


    /**
     * level : [{"title":"晃动车把：十秒后电门上电","context":"1.持续处于离线状态，用户可使用de de de三声短促鸣叫的方式重新唤醒蓝牙"},{"title":"晃动车把：十秒后电门上电","context":"1.持续处于离线状态，用户可使用de de de三声短促鸣叫的方式重新唤醒蓝牙"},{"title":"晃动车把：十秒后电门上电","context":"1.持续处于离线状态，用户可使用de de de三声短促鸣叫的方式重新唤醒蓝牙"},{"title":"晃动车把：十秒后电门上电","context":"1.持续处于离线状态，用户可使用de de de三声短促鸣叫的方式重新唤醒蓝牙"}]
     * term : [{"title":"晃动车把：十秒后电门上电","context":"1.持续处于离线状态，用户可使用de de de三声短促鸣叫的方式重新唤醒蓝牙"},{"title":"晃动车把：十秒后电门上电","context":"1.持续处于离线状态，用户可使用de de de三声短促鸣叫的方式重新唤醒蓝牙"},{"title":"晃动车把：十秒后电门上电","context":"1.持续处于离线状态，用户可使用de de de三声短促鸣叫的方式重新唤醒蓝牙"},{"title":"晃动车把：十秒后电门上电","context":"1.持续处于离线状态，用户可使用de de de三声短促鸣叫的方式重新唤醒蓝牙"}]
     */

    private List<LevelBean> level;
    private List<LevelBean> term;

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes entries
     * changes this bean's list.
     */
    public List<LevelBean> getLevel() {
        return level;
    }

    public List<LevelBean> getTerm() {
        return term;
    }

    public void setLevel(List<LevelBean> level) {
        this.level = level;
    }

    public void setTerm(List<LevelBean> term) {
        this.term = term;
    }

    /**
     * Shared by both lists; an entry does not record whether it came from level or term, so that
     * is known only from which list holds it.
     */
    public static class LevelBean implements Serializable {
        /**
         * title : 晃动车把：十秒后电门上电
         * context : 1.持续处于离线状态，用户可使用de de de三声短促鸣叫的方式重新唤醒蓝牙
         */

        private String title;
        private String context;

        public String getContext() {
            return context;
        }

        public String getTitle() {
            return title;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
