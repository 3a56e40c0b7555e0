/*
 * Displays the goals scored in one match as editable RecyclerView rows, each showing time, scorer
 * name and period. Binding always leaves a row in view mode, and the edit icon opens the time and
 * period fields for input. Saving validates a non-empty time and a numeric period, then sets both
 * on the goal at that position in a single Realm transaction and broadcasts an update. Deleting
 * confirms through a dialog, removes the goal from the list and from Realm, refreshes a
 * StopWatchActivity host and broadcasts a delete. The list, Realm helper and match id are shared
 * across rows.
 */
package com.app.stopwatch.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.app.stopwatch.R;
import com.app.stopwatch.activity.StopWatchActivity;
import com.app.stopwatch.activity.util.ContextUtil;
import com.app.stopwatch.helper.alertViews.AlertPopUP;
import com.app.stopwatch.realm.RealmHelper;
import com.app.stopwatch.realm.model.Goals;

import io.realm.RealmList;

public class AdapterScore extends RecyclerView.Adapter<AdapterScore.ViewHolder> {

    private Context context;
    private int[] colos;
    /**
     * Realm list the rows show and modify. Null means no rows, and setGoalsRealmList replaces it.
     */
    private RealmList<Goals> goalsRealmList;
    /**
     * Attached to every broadcast so receivers know which match the change belongs to.
     */
    private String matchId;
    /**
     * Gives access to the Realm used to begin and commit each write transaction.
     */
    private RealmHelper realmHelper;

    public AdapterScore(Context context, RealmList<Goals> goalsRealmList,String matchId) {
        this.context = context;
        this.goalsRealmList = goalsRealmList;
        realmHelper = new RealmHelper(this.context);
        this.matchId=matchId;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView row_item_txt_name;
        TextView row_period_text_view;
        ImageView row_item_img_delete;
        ImageView row_item_img_edit;
        EditText row_item_edt_time;
        EditText row_item_edit_period;
        LinearLayout layoutSave;
        LinearLayout layoutManage;
        LinearLayout layoutViewPeriod;
        LinearLayout layoutEditPeriod;

        ViewHolder(View itemView) {
            super(itemView);
            row_item_txt_name = itemView.findViewById(R.id.row_item_txt_name);
            row_item_img_delete = itemView.findViewById(R.id.row_item_img_delete);
            row_item_img_edit = itemView.findViewById(R.id.row_item_img_edit);
            row_item_edt_time = itemView.findViewById(R.id.row_item_edt_time);
            row_item_edit_period = itemView.findViewById(R.id.row_edit_period);
            row_period_text_view = itemView.findViewById(R.id.rowPeriodTextView);
            // Locked at creation, so the time cannot be edited until the edit icon is tapped.
            row_item_edt_time.setFocusable(false);
            row_item_edt_time.setFocusableInTouchMode(false);
            layoutManage = itemView.findViewById(R.id.layoutManage);
            layoutSave = itemView.findViewById(R.id.layoutSave);
            layoutViewPeriod = itemView.findViewById(R.id.layoutPeriodText);
            layoutEditPeriod = itemView.findViewById(R.id.layoutEditPeriod);
            // Attached once per holder, since it only switches this holder's own views to edit
            // mode.
            row_item_img_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    row_item_edt_time.setFocusable(true);
                    layoutSave.setVisibility(View.VISIBLE);
                    layoutManage.setVisibility(View.GONE);
                    row_item_edt_time.setFocusable(true);
                    row_item_edt_time.setFocusableInTouchMode(true);
                    row_item_edt_time.requestFocus();
                    // Places the cursor after the existing time text.
                    row_item_edt_time.setSelection(row_item_edt_time.getText().length());
                    layoutEditPeriod.setVisibility(View.VISIBLE);
                    layoutViewPeriod.setVisibility(View.GONE);
                    // Requests the keyboard for the now-focused time field.
                    InputMethodManager keyboard = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(row_item_edt_time, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }

    /**
     * Swaps the backing list and rebinds every row.
     */
    public void setGoalsRealmList(RealmList<Goals> goalsRealmList) {
        this.goalsRealmList = goalsRealmList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_layout_player, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Listeners below capture this position. Each change finishes with notifyDataSetChanged,
        // which rebinds all rows so the positions match the list again.
        final Goals goals = goalsRealmList.get(position);
        holder.row_item_edt_time.setText(goals.getTime());
        holder.row_item_txt_name.setText(goals.getPlayer_name());
        // Period 3 appears as "3 " followed by the short period label, while the edit field holds
        // just "3".
        holder.row_period_text_view.setText(goals.getPeriod() + " "+context.getString(R.string.lbl_period_short));
        holder.row_item_edit_period.setText(goals.getPeriod()+"");
        // A recycled holder could still be in edit mode, so every bind forces view mode.
        holder.layoutSave.setVisibility(View.GONE);
        holder.layoutManage.setVisibility(View.VISIBLE);
        holder.row_item_edt_time.setFocusable(false);
        holder.layoutViewPeriod.setVisibility(View.VISIBLE);
        holder.layoutEditPeriod.setVisibility(View.GONE);
        holder.row_item_img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertPopUP.showAlertCustom(context, context.getString(R.string.ALT_SURE), context.getString(R.string.ALT_DELETE_GOAl_MESSAGE), context.getString(R.string.ALT_CONFIRM), context.getString(R.string.ALT_CANCEL), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog signals the chosen button through the view tag. Any tag
                        // except "positive" only closes it.
                        if (view.getTag().equals("positive")) {
                            // Both unlinking and deleting must run in a Realm write transaction.
                            // remove returns the goal, and deleteFromRealm then deletes it.
                            realmHelper.getRealmObject().beginTransaction();
                            goalsRealmList.remove(position).deleteFromRealm();
                            realmHelper.getRealmObject().commitTransaction();
                            // Only a StopWatchActivity host has setUserGoalTxt called after the
                            // goal is gone.
                            if (context instanceof StopWatchActivity)
                                ((StopWatchActivity) context).setUserGoalTxt();
                            ContextUtil.broadcastIntent(context, "delete", "goal", matchId);
                            notifyDataSetChanged();
                            AlertPopUP.dismissDialog();
                        } else {
                            AlertPopUP.dismissDialog();
                        }
                    }
                });
            }
        });

        holder.layoutSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("AdapterScorer","Saved goals");
                // Rejects an empty time before touching the period, so no write happens.
                if(holder.row_item_edt_time.getText().length()==0){
                    Toast.makeText(context,"Enter Time",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The period must parse before the transaction opens. "4" gives 4, whereas an
                // empty field, "4b" or an out-of-range number throws and shows the toast.
                final int period;
                try {
                    period = Integer.parseInt(holder.row_item_edit_period.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(context, "Enter Period", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Shows the raw period right away. The rebind at the end restores the labelled
                // form.
                holder.row_period_text_view.setText(holder.row_item_edit_period.getText().toString());
                // Period and time are updated together in one transaction, and the time is kept as
                // the field's raw text.
                realmHelper.getRealmObject().beginTransaction();
                goalsRealmList.get(position).setPeriod(period);
                goalsRealmList.get(position).setTime(holder.row_item_edt_time.getText().toString());
                realmHelper.getRealmObject().commitTransaction();
                // Returns the row to view mode, as a new bind would.
                holder.layoutManage.setVisibility(View.VISIBLE);
                holder.layoutSave.setVisibility(View.GONE);
                holder.layoutViewPeriod.setVisibility(View.VISIBLE);
                holder.layoutEditPeriod.setVisibility(View.GONE);
                holder.row_item_edt_time.setFocusable(false);
                holder.row_item_img_edit.setFocusableInTouchMode(false);
                // Broadcasts that a goal in this match was updated, then rebinds all rows.
                ContextUtil.broadcastIntent(context,"update","goal",matchId);
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return goalsRealmList == null ? 0 : goalsRealmList.size();
    }

}
