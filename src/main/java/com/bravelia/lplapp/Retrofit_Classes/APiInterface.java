/*
 * Declares the server endpoints as Retrofit calls. Each method is a form-encoded POST to a PHP
 * script whose path is resolved against the client's base URL, with its parameters sent as the
 * named form fields. Replies are parsed into Getter_Login, ModelMember, ModelBoard or
 * ModelAllTeam. Callers such as StandingFragment create an implementation through APIClient and
 * enqueue the returned Call.
 */
package com.bravelia.lplapp.Retrofit_Classes;

import com.bravelia.lplapp.BoardActivity.ModelBoard;
import com.bravelia.lplapp.FantasyActivity.ModelAllTeam;
import com.bravelia.lplapp.TeamsActivity.ModelMember;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APiInterface {
    @FormUrlEncoded
    @POST("create_team.php")
    Call<Getter_Login> createTeam(@Field("tname") String tname,
                                  @Field("deviceid") String deviceid);
    @FormUrlEncoded
    @POST("get_teamname.php")
    Call<Getter_Login> getTeamname(@Field("deviceid") String deviceid);

    @FormUrlEncoded
    @POST("get_myteam.php")
    Call<ModelMember> getMyteam(@Field("deviceid") String deviceid);


    @FormUrlEncoded
    @POST("get_board.php")
    Call<ModelBoard> getBoard(@Field("teamid") String teamid);
    @FormUrlEncoded
    @POST("get_ad.php")
    Call<Getter_Login> Get_Ad(@Field("ad_id") String ad_id,
                              @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("get_players.php")
    Call<ModelMember> getLedger(@Field("teamid") String teamid);

    @FormUrlEncoded
    @POST("get_allteams.php")
    Call<ModelAllTeam> getAllTeam(@Field("deviceid") String deviceid);

    @FormUrlEncoded
    @POST("get_player.php")
    Call<ModelMember> getPlayerPoint(@Field("deviceid") String deviceid);
}
