/*
 * Models a points account in two parts: CoinInfoBean carries the rule texts and a status, and
 * CoinDetailBean carries a count plus a list of DataBean entries. Each DataBean also serves as a
 * ScMyCoinActivity.CoinItem, turning its own fields into three display strings: the description,
 * the creation date as yyyy-MM-dd, and the amount with an explicit sign. Nothing here fetches or
 * fills the data; it is set through the setters.
 */
package com.galnonex.xdz.network.bean;

import com.galnonex.xdz.activity.ScMyCoinActivity;

import app.state.LoginHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ScCoinInfoBean implements Serializable {

    private CoinInfoBean coinInfo;
    /**
     * Despite its name this is a single CoinDetailBean, not a list; the entries themselves sit in
     * its data field.
     */
    private CoinDetailBean yzPointDetailList;

    public CoinInfoBean getCoinInfo() {
        return coinInfo;
    }

    public CoinDetailBean getYzPointDetailList() {
        return yzPointDetailList;
    }

    public void setCoinInfo(CoinInfoBean coinInfo) {
        this.coinInfo = coinInfo;
    }

    public void setYzPointDetailList(CoinDetailBean yzPointDetailList) {
        this.yzPointDetailList = yzPointDetailList;
    }

    // 积分明细
    public static class CoinDetailBean implements Serializable{

        /**
         * count is a string held apart from data, so nothing keeps it equal to data.size(); a
         * caller needing the number must parse it.
         */
        private String count;

        private List<DataBean> data;

        public String getCount() {
            return count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * All fields are strings, including amount, total and the two timestamps, so the three
         * CoinItem methods below do the only conversion.
         */
        public static class DataBean implements Serializable, ScMyCoinActivity.CoinItem {
            private String amount;
            private String bizValue;
            private String description;
            private String createdAt;
            private String expiredAt;
            private String total;

            public String getAmount() {
                return amount;
            }

            public String getBizValue() {
                return bizValue;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public String getDescription() {
                return description;
            }

            public String getExpiredAt() {
                return expiredAt;
            }

            public String getTotal() {
                return total;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setBizValue(String bizValue) {
                this.bizValue = bizValue;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setExpiredAt(String expiredAt) {
                this.expiredAt = expiredAt;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            @Override
            public String getFirst() {
                return description;
            }

            @Override
            public String getSecond() {
                // createdAt is first turned into a Date by LoginHelper.parseDate, then printed as
                // yyyy-MM-dd with the China locale; a new formatter is made on each call, so none
                // is shared between threads.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                return sdf.format(LoginHelper.parseDate(createdAt));
            }

            @Override
            public String getThird() {
                // amount must be non-null here, since startsWith is called on it directly. A value
                // of -20 is returned as is, while 20 becomes +20 and an empty string becomes a
                // bare +.
                if (amount.startsWith("-")) {
                    return amount;
                }
                return "+" + amount;
            }
        }
    }

    // 积分规则
    public static class CoinInfoBean implements Serializable {

        private int id;
        private String coinInfo;
        private String coinRule;
        private String coinUseRule;
        private String status;

        public String getCoinInfo() {
            return coinInfo;
        }

        public String getCoinRule() {
            return coinRule;
        }

        public String getCoinUseRule() {
            return coinUseRule;
        }

        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public void setCoinInfo(String coinInfo) {
            this.coinInfo = coinInfo;
        }

        public void setCoinRule(String coinRule) {
            this.coinRule = coinRule;
        }

        public void setCoinUseRule(String coinUseRule) {
            this.coinUseRule = coinUseRule;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
