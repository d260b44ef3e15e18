/*
 * Gson model for the board reply: the "boardlist" array maps to item, and each element's bid,
 * bname, post and imgurl map to Ledger_Value fields read through getters.
 */
package com.bravelia.lplapp.BoardActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelBoard {
    @SerializedName("boardlist")
    public ArrayList<Ledger_Value> item = new ArrayList<Ledger_Value>();


    public static class Ledger_Value {
        @SerializedName("bid")
        String bid;
        @SerializedName("bname")
        String bname;
        @SerializedName("post")
        String post;
        @SerializedName("imgurl")
        String imgurl;

        public String getBid() {
            return bid;
        }

        public String getBname() {
            return bname;
        }

        public String getPost() {
            return post;
        }

        public String getImgurl() {
            return imgurl;
        }
    }
}
