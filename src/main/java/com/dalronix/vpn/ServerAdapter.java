/*
 * Recycler adapter that keeps its own copy of the server list, inflates a server_item row per
 * entry and binds the flag image and country name. The hosting context doubles as the activity
 * that receives the tapped server as its result.
 */
package com.dalronix.vpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalronix.vpn.exprevpn.R;
import com.dalronix.vpn.model.Server;
import java.util.ArrayList;
import java.util.List;

/** A row (flag, country) per server; a tap returns the server to the caller. */
public class ServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List<Server> servers;

    public ServerAdapter(Context context, List<Server> servers) {
        this.context = context;
        // Copies the list, so later changes to the caller's list don't alter the rows until
        // updateList is called.
        this.servers = new ArrayList<>(servers);
    }

    public void updateList(List<Server> list) {
        servers = new ArrayList<>(list);
        // Replaces the whole copy and redraws every row, since there is no per-item diff.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.server_item, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Server server = servers.get(position);
        View row = holder.itemView;
        ImageLoader.with(context).load(server.getFlagUrl()).into(row.findViewById(R.id.flag));
        ((TextView) row.findViewById(R.id.country)).setText(server.getCountry());
        row.setOnClickListener(v -> {
            // The context must be an Activity, as CountryList_Activity is here, or this cast
            // throws ClassCastException when a row is tapped.
            Activity activity = (Activity) context;
            // The server goes back as a JSON string under the "server" extra, and the caller
            // decodes it with JsonMapper, as CountryListTest does.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("server", new JsonMapper().toJson(server)));
            activity.finish();
        });
    }

    @Override
    public int getItemCount() { return servers.size(); }

}
