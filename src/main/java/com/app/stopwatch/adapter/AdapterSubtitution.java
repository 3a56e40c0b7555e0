/*
 * Lists one match's substitutions in a RecyclerView, and each row can switch between a read-only
 * view and an edit mode for its time and period. Rows are bound from a Realm list. A delete,
 * confirmed through AlertPopUP, or a saved edit is written inside a Realm transaction. After the
 * commit the adapter broadcasts the action, the "substitution" type and the match id through
 * ContextUtil, then rebinds every row. The ViewHolder's edit icon opens edit mode, and the Save
 * handler set in onBindViewHolder checks the input, stores it and closes edit mode.
 */
package com.app.stopwatch.adapter;

import android.content.Context;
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
import com.app.stopwatch.activity.util.ContextUtil;
import com.app.stopwatch.helper.alertViews.AlertPopUP;
import com.app.stopwatch.realm.RealmHelper;
import com.app.stopwatch.realm.model.Substitutions;

import io.realm.RealmList;

public class AdapterSubtitution extends RecyclerView.Adapter<AdapterSubtitution.ViewHolder> {
    private Context context;
    /**
     * Can be null, in which case getItemCount reports no rows.
     */
    private RealmList<Substitutions> substitutionsRealmList;
    /**
     * Only forwarded in the broadcasts sent after a delete or an update.
     */
    private String matchId;
    /**
     * Supplies the Realm instance whose transaction wraps every delete and edit.
     */
    private RealmHelper realmHelper;

    public AdapterSubtitution(Context context, RealmList<Substitutions> app_substitutions, String matchId)
    {
        this.substitutionsRealmList = app_substitutions;
        this.context = context;
        this.matchId = matchId;
        realmHelper = new RealmHelper(context);
    }

    /**
     * Replaces the whole list and rebinds every visible row, since no finer change is reported.
     */
    public void setSubstitutionsRealmList(RealmList<Substitutions> List){
        this.substitutionsRealmList = List;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_layout_substitution , parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterSubtitution.ViewHolder holder, final int position) {

        // The handlers below capture this position and index the list with it when they run.
        final Substitutions substitutions = substitutionsRealmList.get(position);

        holder.row_item_edt_time.setText(substitutions.getTime());
        holder.row_item_txt_name.setText(substitutions.getPlayer_name()+" "+context.getString(R.string.lbl_replace_to)+" "+substitutions.getReplace_by_player_name());
        holder.row_period_text_view.setText(substitutions.getPeriod() + " " + context.getString(R.string.lbl_period_short));
        // The int is joined with "" to make a String, because TextView.setText(int) would treat
        // the number as a resource id.
        holder.row_item_edit_period.setText(substitutions.getPeriod() + "");
        // Holders are recycled, so each bind puts the row back in view mode in case an earlier
        // edit left it open.
        holder.layoutSave.setVisibility(View.GONE);
        holder.layoutManage.setVisibility(View.VISIBLE);
        holder.row_item_edt_time.setFocusable(false);
        holder.layoutViewPeriod.setVisibility(View.VISIBLE);
        holder.layoutEditPeriod.setVisibility(View.GONE);

        holder.row_item_img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertPopUP.showAlertCustom(context, context.getString(R.string.ALT_SURE), context.getString(R.string.ALT_DELETE_SUB_MESSAGE), context.getString(R.string.ALT_CONFIRM), context.getString(R.string.ALT_CANCEL), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View dlgView) {
                        // AlertPopUP tags its buttons "positive" and "negative", and both share
                        // this listener.
                        if(dlgView.getTag().equals("positive")) {
                            realmHelper.getRealmObject().beginTransaction();
                            // The item is removed from the list and deleted from Realm between
                            // beginTransaction and commitTransaction, because Realm only allows
                            // writes inside a transaction.
                            substitutionsRealmList.remove(position).deleteFromRealm();
                            realmHelper.getRealmObject().commitTransaction();
                            // Sent after the commit, so listeners reading the database see the row
                            // already gone.
                            ContextUtil.broadcastIntent(context, "delete", "substitution", matchId);
                            notifyDataSetChanged();
                            AlertPopUP.dismissDialog();
                        } else {
                            AlertPopUP.dismissDialog();
                        }
                    }
                });
            }
        });

        holder.layoutSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // An empty time stops the save with a toast, and nothing is written.
                if(holder.row_item_edt_time.getText().length()==0) {
                    Toast.makeText(context,"Enter Time",Toast.LENGTH_SHORT).show();
                    return;
                }

                final int period;
                try {
                    // For example, "3" gives 3, while "" or "x" throws NumberFormatException and
                    // the save stops before any write.
                    period = Integer.parseInt(holder.row_item_edit_period.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(context, "Enter Period", Toast.LENGTH_SHORT).show();
                    return;
                }
                holder.row_period_text_view.setText(holder.row_item_edit_period.getText().toString());
                // Period and time are written in one transaction, so both change or neither does.
                realmHelper.getRealmObject().beginTransaction();
                substitutionsRealmList.get(position).setPeriod(period);
                substitutionsRealmList.get(position).setTime(holder.row_item_edt_time.getText().toString());
                realmHelper.getRealmObject().commitTransaction();
                // Restores the view-mode layout that the edit icon hid.
                holder.layoutManage.setVisibility(View.VISIBLE);
                holder.layoutSave.setVisibility(View.GONE);
                holder.row_item_edt_time.setFocusable(false);
                holder.row_item_img_edit.setFocusableInTouchMode(false);
                holder.layoutViewPeriod.setVisibility(View.VISIBLE);
                holder.layoutEditPeriod.setVisibility(View.GONE);

                ContextUtil.broadcastIntent(context, "update", "substitution", matchId);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() { return (substitutionsRealmList == null) ? 0 : substitutionsRealmList.size(); }

    /**
     * Looks up the row's views once, and sets the edit listener once per holder rather than on
     * every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        EditText row_item_edt_time, row_item_edit_period;
        TextView row_item_txt_name, row_period_text_view;
        ImageView row_item_img_edit, row_item_img_card, row_item_img_delete;
        LinearLayout layoutManage, layoutSave, layoutViewPeriod, layoutEditPeriod;

        ViewHolder(View view) {
            super(view);

            row_item_txt_name = view.findViewById(R.id.row_item_txt_name);
            row_item_img_delete = view.findViewById(R.id.row_item_img_delete);
            row_item_img_edit = view.findViewById(R.id.row_item_img_edit);
            row_item_img_card = view.findViewById(R.id.row_item_img_card);
            row_item_edt_time = view.findViewById(R.id.row_item_edt_time);
            row_item_edit_period = view.findViewById(R.id.row_edit_period);
            row_period_text_view = view.findViewById(R.id.rowPeriodTextView);
            // The time field starts read-only and only takes focus after the edit icon is tapped.
            row_item_edt_time.setFocusable(false);
            row_item_edt_time.setFocusableInTouchMode(false);

            layoutManage= view.findViewById(R.id.layoutManage);
            layoutSave= view.findViewById(R.id.layoutSave);
            layoutViewPeriod = view.findViewById(R.id.layoutPeriodText);
            layoutEditPeriod = view.findViewById(R.id.layoutEditPeriod);

            // Enters edit mode by making the time field focusable, swapping the manage panel for
            // Save and the period label for its input, then asking for the soft keyboard.
            row_item_img_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    row_item_edt_time.setFocusable(true);
                    layoutSave.setVisibility(View.VISIBLE);
                    layoutManage.setVisibility(View.GONE);
                    // Puts the cursor after the last character, for example at index 5 for
                    // "12:30".
                    row_item_edt_time.setSelection(row_item_edt_time.getText().length());
                    row_item_edt_time.setFocusable(true);
                    row_item_edt_time.setFocusableInTouchMode(true);
                    row_item_edt_time.requestFocus();
                    layoutEditPeriod.setVisibility(View.VISIBLE);
                    layoutViewPeriod.setVisibility(View.GONE);
                    InputMethodManager imgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // SHOW_IMPLICIT asks the input method to open the keyboard for the focused
                    // time field.
                    imgr.showSoftInput(row_item_edt_time, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }
}
