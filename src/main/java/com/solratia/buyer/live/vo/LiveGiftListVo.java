package com.solratia.buyer.live.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Gift list of the live server. Each gift has a type ("1" the nice gifts, "6" the rich ones), a
 * price in coins (needcoin, "0" for a free gift), a name and an icon path.
 */
public class LiveGiftListVo implements Serializable {
    private static final long serialVersionUID = 6681245010716340291L;

    /**
     * Returned as stored, so it is null when the reply had no list.
     */
    private List<ArrayBean> array;

    public List<ArrayBean> getArray() {
        return array;
    }

    public void setArray(List<ArrayBean> array) {
        this.array = array;
    }

    public static class ArrayBean implements Serializable {
        private static final long serialVersionUID = -7365127765016372813L;

        private String giftId;
        private String giftname;
        private String giftIcon;
        private String needcoin;
        private String type;

        public String getGiftId() {
            return giftId;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public String getGiftname() {
            return giftname;
        }

        public void setGiftname(String giftname) {
            this.giftname = giftname;
        }

        public String getGiftIcon() {
            return giftIcon;
        }

        public void setGiftIcon(String giftIcon) {
            this.giftIcon = giftIcon;
        }

        public String getNeedcoin() {
            return needcoin;
        }

        public void setNeedcoin(String needcoin) {
            this.needcoin = needcoin;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
