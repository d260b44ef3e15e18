/*
 * Shows the user's chosen players, each row with its captain or vice-captain tag, points and
 * photo, and lets the row's buttons change the team on the server through Volley. The minus button
 * asks for confirmation and posts the player's name and the device's ANDROID_ID to DELETE_PLAYER,
 * dropping the row when the reply's "success" is "1". The add button opens a popup to choose
 * captain or vice-captain, copies the choice from the shared permission field and posts it to
 * SAVE_CAPTAIN, then retags the row or, on "2", restarts FantasyHome. The device ID is read in
 * onCreateViewHolder, and one lazily built RequestQueue carries every request.
 */
package com.bravelia.lplapp.FantasyActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bravelia.lplapp.R;
import com.bravelia.lplapp.TeamsActivity.ModelMember;
import com.bravelia.lplapp.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterMyTeam extends RecyclerView.Adapter<AdapterMyTeam.MyViewHolder> {
    /**
     * The caller's list until setFilter; a delete removes from whichever list this field holds
     * when the reply arrives.
     */
    ArrayList<ModelMember.Ledger_Value> myList;
    /**
     * An Activity rather than a plain Context, because a "2" reply to a captain save calls
     * startActivity and finish on it, and the dialogs are built on it.
     */
    Activity activity;
    SharedPreferences.Editor editor;
    /**
     * Filled in onCreateViewHolder; RecyclerView creates a holder before binding one, so deviceid
     * is set before any row button can be pressed, and it goes into every delete and save request.
     */
    String mobile, grpid,deviceid;

    // "1" = captain, "2" = vice-captain
    String permission;
    /**
     * Built on the first request from either button and reused after that.
     */
    RequestQueue queue;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView cname, txt_contactname, txt_mobile, txt_officeadd, txt_point;
        ImageView thumbnail;
        CardView card_view1;
        RelativeLayout ll;
        ImageButton minus, add;

        public MyViewHolder(View itemView) {
            super(itemView);
            cname = (TextView) itemView.findViewById(R.id.txt_firmname);
            txt_contactname = (TextView) itemView.findViewById(R.id.txt_contactname);
            txt_mobile = (TextView) itemView.findViewById(R.id.txt_mobile);
            txt_officeadd = (TextView) itemView.findViewById(R.id.txt_post);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            card_view1 = (CardView) itemView.findViewById(R.id.card_view1);
            txt_point = (TextView) itemView.findViewById(R.id.txt_point);
            txt_mobile.setVisibility(View.GONE);
            ll = (RelativeLayout) itemView.findViewById(R.id.ll);
            minus = (ImageButton) itemView.findViewById(R.id.minus);
            add = (ImageButton) itemView.findViewById(R.id.add);
        }
    }


    public AdapterMyTeam(ArrayList<ModelMember.Ledger_Value> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }

    @Override
    public AdapterMyTeam.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_myteam, parent, false);
        // Read from the app-wide "MyPref" file each time a holder is created, along with the
        // ANDROID_ID below.
        SharedPreferences pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobile = pref.getString("mobile", null);
        grpid = pref.getString("grpid", null);
        deviceid = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return new AdapterMyTeam.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AdapterMyTeam.MyViewHolder holder, final int position) {

        final ModelMember.Ledger_Value model = myList.get(position);
        // Captain is tested first, so a player with both flags at "1" shows only "( C )"; the two
        // tag suffixes differ in their spacing.
        if (model.getCaptain().equals("1")) {
            holder.txt_contactname.setText(model.getPname() + "    ( C )");
        } else if (model.getVc().equals("1")) {
            holder.txt_contactname.setText(model.getPname() + "     (VC)");
        } else {
            holder.txt_contactname.setText(model.getPname());
        }
        holder.txt_point.setText("Points - " + model.getPoints());


        // skipMemoryCache(true) keeps these images out of Glide's memory cache, so each bind
        // reloads from the SOURCE disk copy or from the network.
        Glide.with(activity)
                .load(model.getImgurl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .skipMemoryCache(true)
                .fitCenter()
                .into(holder.thumbnail);

        // The listeners are set on each bind and capture this bind's holder and model, so a
        // recycled holder acts on the player it last showed.
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Do you want Remove it?");
                builder.setMessage("");
                // Only "Yes" sends the delete; "No" just cancels the dialog.
                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                DeleteApi();

                            }

                            // Builds a form POST; Volley calls getParams when it encodes the body,
                            // so the name and device ID are read at send time.
                            private void DeleteApi() {
                                StringRequest stringRequest = new StringRequest(Request.Method.POST,
                                        WebServices.DELETE_PLAYER, new Response.Listener<String>() {
                                    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
                                    @SuppressWarnings("deprecation")
                                    @Override
                                    public void onResponse(String response) {

                                        try {
                                            Log.d("Delete", "onResponse: " + response);
                                            JSONObject jsonObj = new JSONObject(response);
                                            String status = jsonObj.getString("success");
                                            String msg = jsonObj.getString("message");
                                            // Any status other than "1" leaves the list unchanged
                                            // and shows the server's message in an alert.
                                            if (status.equals("1")) {
                                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                                                // The row's player is removed wherever the list
                                                // has moved it since this bind.
                                                myList.remove(model);
                                                // Redraws every row; the removed player's index is
                                                // not looked up, so no per-item notice is sent.
                                                notifyDataSetChanged();
                                            } else {
                                                new AlertDialog.Builder(activity)
                                                        .setTitle(null)
                                                        .setMessage(msg)
                                                        .setNegativeButton(android.R.string.ok, null)
                                                        .setIcon(android.R.drawable.ic_dialog_alert).show();
                                            }

                                        } catch (JSONException e) {
                                            // A reply that is not JSON, or lacks "success" or
                                            // "message", ends here.
                                            e.printStackTrace();
                                            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Reached on a timeout after the retries, on no
                                        // connection, or on an HTTP error status; the list stays
                                        // as it was.
                                        Toast.makeText(activity, "Network Issues", Toast.LENGTH_SHORT).show();
                                    }
                                }) {
                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {
                                        Map<String, String> param = new HashMap<String, String>();
                                        // The server is given only the player's name and the
                                        // device ID to identify the entry.
                                        param.put("pname", model.getPname());
                                        param.put("deviceid", deviceid);

                                        return param;
                                    }
                                };
                                // One request queue serves every request of this list.
                                if (queue == null) {
                                    queue = Volley.newRequestQueue(activity);
                                }
                                // Each attempt waits 10000 ms; with Volley's default of one retry
                                // and a backoff multiplier of 1, the retry waits 20000 ms, so a
                                // dead connection takes about 30 s to reach the error listener.
                                int socketTimeout = 10000;
                                RetryPolicy policy = new DefaultRetryPolicy(
                                        socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                                stringRequest.setRetryPolicy(policy);
                                queue.add(stringRequest);
                            }
                        });
                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        });
                builder.show();

            }
        });
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertView();
            }

            // Inflates popup_captain with no parent, so the layout's root parameters are dropped
            // and the dialog sizes the content itself.
            private void AlertView() {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
                LayoutInflater inflater = LayoutInflater.from(activity);

                View convertView = inflater.inflate(R.layout.popup_captain, null);
                builder.setView(convertView);
                final android.support.v7.app.AlertDialog alertView = builder.create();
                final Button btncancel = (Button) convertView.findViewById(R.id.btncancel);
                final Button btn_apply = (Button) convertView.findViewById(R.id.btn_apply);
                final RadioGroup rd_gender = (RadioGroup) convertView.findViewById(R.id.rd_gender);
                final RadioButton rd1_captain = (RadioButton) convertView.findViewById(R.id.rd1_captain);
                final RadioButton rd1_vc = (RadioButton) convertView.findViewById(R.id.rd1_vc);

                alertView.show();
                btn_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Captain is the default: with neither button checked, "1" is sent. The
                        // vice-captain check runs last, so it decides whenever it is checked.
                        permission = "1";
                        if (rd1_captain.isChecked()) {
                            permission = "1";
                        }
                        if (rd1_vc.isChecked()) {
                            permission = "2";
                        }


                        // The popup closes before the request goes out, so a failing save is
                        // reported only by a toast or an alert.
                        alertView.dismiss();
                        SaveCaptainApi();

                    }

                    private void SaveCaptainApi() {
                        // This row keeps the role that its own Apply chose.
                        final String permission = AdapterMyTeam.this.permission;
                        // Same request pattern as the delete: a form POST, here to SAVE_CAPTAIN,
                        // on the shared queue with a 10000 ms timeout.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                                WebServices.SAVE_CAPTAIN, new Response.Listener<String>() {
                            @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
                            @SuppressWarnings("deprecation")
                            @Override
                            public void onResponse(String response) {

                                try {
                                    Log.d("Delete", "onResponse: " + response);
                                    JSONObject jsonObj = new JSONObject(response);
                                    String status = jsonObj.getString("success");
                                    String msg = jsonObj.getString("message");
                                    // "1": no other player held the role, so only this row is retagged.
                                    if (status.equals("1")) {
                                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                                        // The model keeps the role too, so a rebind shows it.
                                        model.setCaptain(permission.equals("1") ? "1" : "0");
                                        model.setVc(permission.equals("1") ? "0" : "1");
                                        // The tag set here matches the one onBindViewHolder
                                        // derives from the flags just stored, so a later rebind
                                        // shows the same text.
                                        if (permission.equals("1")) {
                                            Log.d("permission", "onResponse: " + permission);
                                            holder.txt_contactname.setText(model.getPname() + "    ( C )");
                                        } else {
                                            Log.d("permission", "onResponse: " + permission);
                                            holder.txt_contactname.setText(model.getPname() + "     (VC)");
                                        }

                                    } else if (status.equals("2")) {
                                        if (permission.equals("1")) {
                                            Log.d("permission", "onResponse: " + permission);
                                            holder.txt_contactname.setText(model.getPname() + "    ( C )");
                                        } else {
                                            Log.d("permission", "onResponse: " + permission);
                                            holder.txt_contactname.setText(model.getPname() + "     (VC)");
                                        }
                                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                                        activity.startActivity(new Intent(activity, FantasyHome.class));
                                        activity.finish();
                                    } else {
                                        new AlertDialog.Builder(activity)
                                                .setTitle(null)
                                                .setMessage(msg)
                                                .setNegativeButton(android.R.string.ok, null)
                                                .setIcon(android.R.drawable.ic_dialog_alert).show();
                                    }

                                } catch (JSONException e) {
                                    // As with the delete, a malformed reply only shows a toast,
                                    // and the row keeps its old tag.
                                    e.printStackTrace();
                                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(activity, "Network Issues", Toast.LENGTH_SHORT).show();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> param = new HashMap<String, String>();
                                param.put("pname", model.getPname());
                                param.put("deviceid", deviceid);
                                // Resolves to SaveCaptainApi's local copy, which shadows the
                                // field.
                                param.put("permission", permission);

                                return param;
                            }
                        };
                        if (queue == null) {
                            queue = Volley.newRequestQueue(activity);
                        }
                        int socketTimeout = 10000;
                        RetryPolicy policy = new DefaultRetryPolicy(
                                socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                        stringRequest.setRetryPolicy(policy);
                        queue.add(stringRequest);
                    }
                });
                ((Button) alertView.findViewById(R.id.btncancel)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertView.dismiss();
                    }
                });
            }
        });




    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies newList; later changes to the argument are not shown, and deletes then remove from
     * this copy.
     */
    public void setFilter(ArrayList<ModelMember.Ledger_Value> newList) {
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }
}
