package com.bravelia.lplapp.TeamsActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the player lists (squad, my team, player points). The JSON array under
 * "teamlist" maps to item.
 */
public class ModelMember {
    @SerializedName("teamlist")
    public ArrayList<Ledger_Value> item = new ArrayList<Ledger_Value>();

    /**
     * All fields are server strings; captain and vc are "1" or "0".
     */
    public static class Ledger_Value {
        @SerializedName("pname")
        String pname;
        @SerializedName("captain")
        String captain;
        @SerializedName("vc")
        String vc;
        @SerializedName("points")
        String points;
        @SerializedName("imgurl")
        String imgurl;

        public String getPname() {
            return pname;
        }

        public String getCaptain() {
            return captain;
        }

        public String getVc() {
            return vc;
        }

        public void setCaptain(String captain) {
            this.captain = captain;
        }

        public void setVc(String vc) {
            this.vc = vc;
        }

        public String getPoints() {
            return points;
        }

        public String getImgurl() {
            return imgurl;
        }
    }
}
