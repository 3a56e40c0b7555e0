/*
 * Lists the yellow and red cards of one match in a RecyclerView and lets the user edit or delete
 * each card row. A row binds in view mode, and its edit icon unlocks the time and period fields.
 * Saving first requires a non-empty time and a numeric period, then sets both on the bound card in
 * one Realm transaction and broadcasts an update. Deleting asks for confirmation, then removes the
 * card from the list and from Realm inside a transaction and broadcasts a delete. All rows share
 * the list, the Realm helper and the match id.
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
import com.app.stopwatch.realm.model.Cards;

import io.realm.RealmList;

public class AdapterCards extends RecyclerView.Adapter<AdapterCards.ViewHolder> {

    private Context context;
    private int[] colos;
    /**
     * Realm list behind the rows. A null list shows nothing, and setCardsRealmList swaps in
     * another list.
     */
    private RealmList<Cards> cardsRealmList;
    /**
     * Sent with each broadcast so receivers can tell which match changed.
     */
    private String matchId;
    /**
     * Provides the Realm whose write transaction wraps each delete and save.
     */
    private RealmHelper realmHelper;

    public AdapterCards(Context context, RealmList<Cards> cardsRealmList,String matchId) {
        this.context = context;
        this.cardsRealmList = cardsRealmList;
        realmHelper = new RealmHelper(this.context);
        this.matchId=matchId;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView row_item_txt_name;
        TextView row_period_text_view;
        ImageView row_item_img_delete;
        ImageView row_item_img_card;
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
            row_item_img_card = itemView.findViewById(R.id.row_item_img_card);
            row_item_edt_time = itemView.findViewById(R.id.row_item_edt_time);
            row_item_edit_period = itemView.findViewById(R.id.row_edit_period);
            row_period_text_view = itemView.findViewById(R.id.rowPeriodTextView);
            // The time field stays non-editable until the edit icon unlocks it.
            row_item_edt_time.setFocusable(false);
            row_item_edt_time.setFocusableInTouchMode(false);
            layoutManage = itemView.findViewById(R.id.layoutManage);
            layoutSave = itemView.findViewById(R.id.layoutSave);
            layoutViewPeriod = itemView.findViewById(R.id.layoutPeriodText);
            layoutEditPeriod = itemView.findViewById(R.id.layoutEditPeriod);
            // Set up once per holder, because it only changes this holder's views and does not
            // depend on the bound card.
            row_item_img_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    row_item_edt_time.setFocusable(true);
                    layoutSave.setVisibility(View.VISIBLE);
                    layoutManage.setVisibility(View.GONE);
                    row_item_edt_time.setFocusable(true);
                    row_item_edt_time.setFocusableInTouchMode(true);
                    row_item_edt_time.requestFocus();
                    // Moves the cursor to the end of the current time text.
                    row_item_edt_time.setSelection(row_item_edt_time.getText().length());
                    layoutEditPeriod.setVisibility(View.VISIBLE);
                    layoutViewPeriod.setVisibility(View.GONE);
                    // Requests the soft keyboard for the time field that just took focus.
                    InputMethodManager keyboard = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(row_item_edt_time, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }

    /**
     * Replaces the backing list and redraws all rows.
     */
    public void setCardsRealmList(RealmList<Cards> cardsRealmList) {
        this.cardsRealmList = cardsRealmList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_layout_cards, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The click listeners below keep this card and position. notifyDataSetChanged after each
        // change rebinds every row, so those captures are refreshed.
        final Cards cards = cardsRealmList.get(position);
        holder.row_item_edt_time.setText(cards.getTime());
        holder.row_item_txt_name.setText(cards.getPlayer_name());
        // For example, period 1 reads "1 " plus the short period label. The edit field holds only
        // "1".
        holder.row_period_text_view.setText(cards.getPeriod()+" " +context.getString(R.string.lbl_period_short));
        holder.row_item_edit_period.setText(cards.getPeriod()+"");
        // Reset to view mode on every bind, because a recycled holder may still show another row's
        // edit state.
        holder.layoutSave.setVisibility(View.GONE);
        holder.layoutManage.setVisibility(View.VISIBLE);
        holder.row_item_edt_time.setFocusable(false);
        holder.layoutViewPeriod.setVisibility(View.VISIBLE);
        holder.layoutEditPeriod.setVisibility(View.GONE);
        // Card type 1 shows the yellow card image. Every other value, 0 included, shows the red
        // one.
        if(cards.getCard_type()==1){
            holder.row_item_img_card.setImageResource(R.drawable.match_yellow_card);
        }else{
            holder.row_item_img_card.setImageResource(R.drawable.match_red_card);
        }
        holder.row_item_img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertPopUP.showAlertCustom(context, context.getString(R.string.ALT_SURE), context.getString(R.string.ALT_DELETE_CARD_MESSAGE), context.getString(R.string.ALT_CONFIRM), context.getString(R.string.ALT_CANCEL), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The pressed dialog button is identified by its view tag. Anything but
                        // "positive" just dismisses.
                        if (view.getTag().equals("positive")) {
                            // Realm writes need an open transaction. remove detaches the card from
                            // the list and returns it, and deleteFromRealm then deletes the object
                            // itself.
                            realmHelper.getRealmObject().beginTransaction();
                            cardsRealmList.remove(position).deleteFromRealm();
                            realmHelper.getRealmObject().commitTransaction();
                            // Announces a card deletion for this match, then the rebind drops the
                            // row.
                            ContextUtil.broadcastIntent(context, "delete", "card", matchId);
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
                // An empty time is rejected before the period is read, so nothing is written.
                if(holder.row_item_edt_time.getText().length()==0){
                    Toast.makeText(context,"Enter Time",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Parsing must succeed before the transaction begins. "2" becomes 2, while an
                // empty field, letters or a value past int range raise NumberFormatException and
                // show the toast.
                final int period;
                try {
                    period = Integer.parseInt(holder.row_item_edit_period.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(context, "Enter Period", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Shows the typed period immediately. The final rebind replaces it with the number
                // plus the label.
                holder.row_period_text_view.setText(holder.row_item_edit_period.getText().toString());
                realmHelper.getRealmObject().beginTransaction();
                // Writes through the card captured at bind time instead of looking it up by
                // position. Both setters share one transaction.
                cards.setPeriod(period);
                cards.setTime(holder.row_item_edt_time.getText().toString());
                realmHelper.getRealmObject().commitTransaction();
                // Returns the row to view mode, matching a fresh bind.
                holder.layoutManage.setVisibility(View.VISIBLE);
                holder.layoutSave.setVisibility(View.GONE);
                holder.row_item_edt_time.setFocusable(false);
                holder.row_item_img_edit.setFocusableInTouchMode(false);
                holder.layoutViewPeriod.setVisibility(View.VISIBLE);
                holder.layoutEditPeriod.setVisibility(View.GONE);
                // Notifies receivers that a card in this match changed, then rebinds all rows.
                ContextUtil.broadcastIntent(context,"update","card",matchId);
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return cardsRealmList == null ? 0 : cardsRealmList.size();
    }

}
