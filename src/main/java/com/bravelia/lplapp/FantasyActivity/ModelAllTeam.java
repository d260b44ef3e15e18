/*
 * Gson model for a reply whose allteamlist array lists teams, each with team id, device id, team
 * name and total, all kept as strings.
 */
package com.bravelia.lplapp.FantasyActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelAllTeam {
    @SerializedName("allteamlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();
    public static class Ledger_Value {
        @SerializedName("teamid")
        String teamid;

        @SerializedName("deviceid")
        String deviceid;
        @SerializedName("tname")
        String tname;
        @SerializedName("total")
        String total;

        public String getTeamid() {
            return teamid;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public String getTname() {
            return tname;
        }

        public String getTotal() {
            return total;
        }
    }

}
