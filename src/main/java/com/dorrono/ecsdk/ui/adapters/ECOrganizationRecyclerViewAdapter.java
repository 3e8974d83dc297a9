/*
 * Shows organizations in a RecyclerView, one row each with its name, editable registration fields,
 * an active-organization star, a delete button and a summary of subscribed alert topics. The
 * constructor sorts the list by name and starts an asynchronous topics request. When that request
 * returns, the map goes into mTopics, each organization with no subscribed topic is
 * auto-subscribed once (tracked by a preference flag), and the list is redrawn. Until then, rows
 * are bound without topic information. The ViewHolder reads the adapter's mContext and mTopics and
 * calls notifyDataSetChanged after the server accepts a subscription change.
 */
package com.dorrono.ecsdk.ui.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.database.MatrixCursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.api.model.organization.ECRegistrationFieldData;
import com.dorrono.ecsdk.api.model.organization.ECTopicData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.model.ECUIClientData;
import com.dorrono.ecsdk.ui.utility.ECAPIHelper;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.dorrono.ecsdk.utils.ECPreferenceManager;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ECOrganizationRecyclerViewAdapter extends RecyclerView.Adapter<ECOrganizationRecyclerViewAdapter.ViewHolder> {
    /**
     * The caller's own list object, sorted in place by name in the constructor; rows index into it
     * by adapter position.
     */
    private final List<ECOrganizationData> mValues;
    private Context mContext;
    /**
     * Topics per organization, keyed by the organization id as a string. It stays null until the
     * topics request completes, and its ECTopicData objects are changed in place when
     * subscriptions change.
     */
    private Map<String, List<ECTopicData>> mTopics;
    /**
     * Overwritten for each organization in the topics callback, so afterwards it holds the
     * preference read for the last organization in the list.
     */
    private Boolean autoSubscribed = false;

    public ECOrganizationRecyclerViewAdapter(List<ECOrganizationData> items, Context context) {
        // The sort changes the passed list itself, so the caller sees the new order too; ignoring
        // case puts "acme" before "Beta".
        Collections.sort(items, new Comparator<ECOrganizationData>() {
            @Override
            public int compare(ECOrganizationData lhs, ECOrganizationData rhs) {
                return lhs.name.compareToIgnoreCase(rhs.name);
            }
        });
        mValues = items;
        mContext = context;

        // Called after mContext is set because both the request and its callback use the context.
        getAvailableTopics(items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_organization, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // mItem is set before the null check, so a reused holder does not keep a previous
        // organization. For a null entry, the rest of the row keeps whatever it last displayed.
        holder.mItem = mValues.get(position);
        if (holder.mItem == null) {
            return;
        }
        holder.mOrgNameTV.setText(mValues.get(position).name);

        if (holder.mItem.registrationFields != null && !holder.mItem.registrationFields.isEmpty()) {
            holder.mExtraFieldsContainerLL.setVisibility(View.VISIBLE);
            // Reverse order, since each field view is inserted at index 1
            Collections.sort(holder.mItem.registrationFields, new Comparator<ECRegistrationFieldData>() {
                @Override
                public int compare(ECRegistrationFieldData lhs, ECRegistrationFieldData rhs) {
                    return rhs.name.compareToIgnoreCase(lhs.name);
                }
            });
            // setupRegFields inserts each field at index 1, so the descending sort ends up
            // displayed ascending. With names "b" and "a", b is inserted first and a is then
            // pushed in front of it.
            holder.setupRegFields();
        } else {
            holder.mExtraFieldsContainerLL.setVisibility(View.GONE);
        }

        // Only the row of the active organization gets the filled star, the selected tint and a
        // description announcing it as active; every other row's description offers to make it
        // active.
        if (ECOrganizationHelper.getActiveOrg(mContext) != null && holder.mItem.id == ECOrganizationHelper.getActiveOrg(mContext).id) {
            holder.mSelectOrgBtn.setImageDrawable(mContext.getDrawable(R.drawable.ic_star_filled));
            ImageViewCompat.setImageTintList(holder.mSelectOrgBtn, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.report_selected_tint)));
            holder.mSelectOrgBtn.setContentDescription(mContext.getString(R.string.active_organization) + " " + mValues.get(position).name);
        } else {
            holder.mSelectOrgBtn.setImageDrawable(mContext.getDrawable(R.drawable.ic_star));
            ImageViewCompat.setImageTintList(holder.mSelectOrgBtn, ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorPrimary)));
            holder.mSelectOrgBtn.setContentDescription(mContext.getString(R.string.set_active_organization) + " " + mValues.get(position).name);
        }
        holder.mDeleteOrgBtn.setContentDescription(mContext.getString(R.string.text_delete) + " " + mValues.get(position).name);

        // Topic text and button are reset first, because a recycled holder may still show another
        // organization's topics and the map may have no entry for this one.
        holder.mSubscribedTopics.setText("");
        holder.mTopicsBtn.setVisibility(View.GONE);
        if (mTopics != null) {
            // The key is the organization id as a string, matching the keys of the map returned by
            // the topics request.
            final List<ECTopicData> topics = mTopics.get(Integer.toString(holder.mItem.id));

            if (topics != null && topics.size() > 0) {
                holder.mTopicsBtn.setVisibility(View.VISIBLE);

                // The list in the shared map is sorted in place, so the topics dialog lists topics
                // in the same order.
                Collections.sort(topics, (topic1, topic2) -> {
                    return topic1.name.compareToIgnoreCase(topic2.name);
                });

                List<ECTopicData> subscribeList = new ArrayList<>();
                StringBuilder subscribedTopicNames = new StringBuilder();
                for (ECTopicData topic : topics) {
                    if (topic.subscribed) {
                        subscribeList.add(topic);
                        subscribedTopicNames.append(topic.name).append(",");
                    }
                }

                if (subscribeList.size() > 0) {
                    String subscribedTopics;
                    // Drops the trailing comma: topics "Fire" and "Flood" build "Fire,Flood," and
                    // become "Fire,Flood".
                    subscribedTopics = subscribedTopicNames.substring(0, subscribedTopicNames.toString().length() - 1);
                    holder.mSubscribedTopics.setText(subscribedTopics);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public void getAvailableTopics(List<ECOrganizationData> organizations) {
        // With no organizations the request is skipped and mTopics stays null, so no row shows the
        // topics button.
        if (organizations.size() <= 0) {
            return;
        }

        ECAPIHelper.getInstance().apiTopicsList(mContext, new ECAPIListener() {
            @Override
            public void onAPICompleted(Object result) {
                // Unchecked cast: the callback treats the result as a map from organization id
                // string to that organization's topics.
                Map<String, List<ECTopicData>> topics = (Map<String, List<ECTopicData>>) result;
                mTopics = topics;

                // One client data object is shared by every auto-subscribe request started in this
                // loop.
                ECUIClientData clientData = new ECUIClientData(mContext);
                for (ECOrganizationData org : organizations) {
                    List<ECTopicData> orgTopics = mTopics.get(String.valueOf(org.id));

                    // The preference key is the prefix followed by the id, so organization 7 reads
                    // "topic_auto_subscribed7".
                    autoSubscribed = ECPreferenceManager.getBoolean(mContext, "topic_auto_subscribed" + String.valueOf(org.id), false);

                    Integer subscribedCount = 0;
                    if (orgTopics != null && orgTopics.size() > 0) {
                        for (ECTopicData topic : orgTopics) {
                            subscribedCount = subscribedCount + (topic.subscribed ? 1 : 0);
                        }
                    }

                    // Subscribe to all of the organization's topics once, if none is subscribed yet
                    if (!autoSubscribed && subscribedCount == 0 && orgTopics != null && orgTopics.size() > 0) {
                        // On success, the flag is stored so later topic loads skip this
                        // organization, and the local topic objects are marked subscribed. On
                        // failure, the flag is written false, so the attempt repeats the next time
                        // topics are loaded.
                        ECSDK.subscribeToTopics(mContext, new ECAPIListener() {
                            @Override
                            public void onAPICompleted(Object result) {
                                ECPreferenceManager.putBoolean(mContext, "topic_auto_subscribed" + String.valueOf(org.id), true);
                                for (ECTopicData topic : orgTopics) {
                                    topic.subscribed = true;
                                }
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onAPIError(ECError error) {
                                ECPreferenceManager.putBoolean(mContext, "topic_auto_subscribed" + String.valueOf(org.id), false);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onAPIProgress(long bytesProgress, long bytesTotal) {

                            }
                        }, clientData, org, orgTopics);
                    }
                }
                // Redraws once with the fetched topics; any auto-subscribe callbacks redraw again
                // when they finish.
                notifyDataSetChanged();
            }

            @Override
            public void onAPIError(ECError error) {
                // On failure mTopics keeps its previous value and nothing is redrawn.
                Timber.e("Failed to get topics list: " + error.errorMessage);
            }

            @Override
            public void onAPIProgress(long bytesProgress, long bytesTotal) {

            }
        }, organizations);
    }

    /**
     * An inner, non-static class, so it can use the adapter's mContext, mTopics and
     * notifyDataSetChanged.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.selected_org_IB)
        public ImageButton mSelectOrgBtn;

        @BindView(R.id.add_org_item_name_tv)
        public TextView mOrgNameTV;

        @BindView(R.id.add_org_extra_fields_ll)
        public LinearLayout mExtraFieldsContainerLL;

        @BindView(R.id.delete_org_btn)
        public Button mDeleteOrgBtn;

        @BindView(R.id.subscribed_topics)
        public TextView mSubscribedTopics;

        @BindView(R.id.subscribed_alert_topics_btn)
        public LinearLayout mTopicsBtn;

        /**
         * The organization bound to this row, replaced on each onBindViewHolder; the click
         * handlers act on whatever it holds at tap time.
         */
        public ECOrganizationData mItem;
        public View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            // Binding fills the @BindView fields and attaches the @OnClick handlers through the
            // generated binding class.
            ButterKnife.bind(this, mView);
        }

        @OnClick(R.id.selected_org_IB)
        public void setActiveOrg(ImageButton imageButton) {
            if (mContext != null) {
                // This method only stores the active organization; nothing in it redraws the list.
                ECOrganizationHelper.setActiveOrg(mContext, mItem);
            }
        }

        @OnClick(R.id.delete_org_btn)
        public void removeOrganization(final View view) {
            if (mContext != null) {
                // A progress dialog with a blank message covers the screen while the leave request
                // runs; both result callbacks dismiss it.
                final AlertDialog dialog = new SpotsDialog.Builder().setContext(mContext).setMessage(" ").build();
                dialog.show();

                // mItem is captured now because the holder may be rebound to another organization
                // before the request returns.
                final ECOrganizationData item = mItem;
                ECUIClientData clientData = new ECUIClientData(mContext);
                ECSDK.leaveOrganizations(mContext, new ECAPIListener() {
                    @Override
                    public void onAPICompleted(Object result) {
                        // The organization is removed locally only after the server confirms; this
                        // adapter's mValues is not changed here.
                        ECOrganizationHelper.removeOrganization(mContext, item);
                        dialog.dismiss();
                    }

                    @Override
                    public void onAPIError(ECError error) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onAPIProgress(long bytesProgress, long bytesTotal) {

                    }
                }, clientData, new ArrayList<>(Arrays.asList(mItem)));
            }
        }

        @OnClick(R.id.subscribed_alert_topics_btn)
        public void openSubscribedAlertTopics(final View v) {
            // Returns without showing anything if topics have not loaded yet or this organization
            // has no entry.
            if (mTopics == null) {
                return;
            }

            final List<ECTopicData> topics = mTopics.get(Integer.toString(mItem.id));
            if (topics == null) {
                return;
            }

            Collections.sort(topics, (topic1, topic2) -> {
                return topic1.name.compareToIgnoreCase(topic2.name);
            });

            final List<ECTopicData> subscribeList = new ArrayList<>();
            final List<ECTopicData> unsubscribeList = new ArrayList<>();
            // The cursor feeds the multi-choice dialog: "name" gives each label and "subscribed"
            // (1 or 0) gives each initial check, while "_id" is the id column cursor-backed lists
            // expect.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "name", "subscribed"});
            for (ECTopicData topic : topics) {
                cursor.newRow()
                        .add("_id", topic.id)
                        .add("name", topic.name)
                        .add("subscribed", topic.subscribed ? 1 : 0);
                // subscribeList starts with the topics already subscribed, so pressing OK sends
                // them again together with any newly checked ones.
                if (topic.subscribed) {
                    subscribeList.add(topic);
                }
            }

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext)
                    .setMultiChoiceItems(cursor, "subscribed", "name", new DialogInterface.OnMultiChoiceClickListener() {
                        // which is the clicked row position; rows follow the cursor, which follows
                        // topics, so it indexes topics directly.
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            // Each click only updates the pending lists; topic.subscribed changes
                            // once the server accepts the request sent on OK.
                            ECTopicData topic = topics.get(which);
                            // Checking moves the topic into subscribeList. Unchecking acts only on
                            // a topic currently in subscribeList, moving it to unsubscribeList.
                            if (isChecked) {
                                subscribeList.add(topic);
                                if (unsubscribeList.contains(topic)) {
                                    unsubscribeList.remove(topic);
                                }
                            } else if (subscribeList.contains(topic)) {
                                if (subscribeList.contains(topic)) {
                                    subscribeList.remove(topic);
                                }
                                unsubscribeList.add(topic);
                            }
                        }
                    })
                    .setTitle(mContext.getString(R.string.SUBSCRIBED_ALERT_TOPICS))
                    .setPositiveButton("OK", (dialog, id) -> {
                        // One progress dialog covers both requests, and whichever request finishes
                        // first dismisses it.
                        final AlertDialog alertDialog = new SpotsDialog.Builder().setContext(mContext).setMessage(" ").build();
                        alertDialog.show();

                        ECUIClientData clientData = new ECUIClientData(mContext);
                        // Topics are marked subscribed only after the server accepts; on error,
                        // the topic objects and rows stay as they were.
                        if (subscribeList.size() > 0) {
                            ECSDK.subscribeToTopics(mContext, new ECAPIListener() {
                                @Override
                                public void onAPICompleted(Object result) {
                                    for (ECTopicData topic : subscribeList) {
                                        topic.subscribed = true;
                                    }

                                    notifyDataSetChanged();
                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onAPIError(ECError error) {

                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onAPIProgress(long bytesProgress, long bytesTotal) {

                                }
                            }, clientData, mItem, subscribeList);
                        }

                        // Mirrors the subscribe request for the unchecked topics, marking them
                        // unsubscribed only on success.
                        if (unsubscribeList.size() > 0) {
                            ECSDK.unsubscribeToTopics(mContext, new ECAPIListener() {
                                @Override
                                public void onAPICompleted(Object result) {
                                    for (ECTopicData topic : unsubscribeList) {
                                        topic.subscribed = false;
                                    }

                                    notifyDataSetChanged();
                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onAPIError(ECError error) {

                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onAPIProgress(long bytesProgress, long bytesTotal) {

                                }
                            }, clientData, mItem, unsubscribeList);
                        }

                        // With nothing to send, the progress dialog is closed at once.
                        if (subscribeList.size() == 0 && unsubscribeList.size() == 0) {
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                            }
                        }
                    })
                    .setNegativeButton("Cancel", (dialog, id) -> {
                        // Cancel drops both pending lists without changing any topic object.
                        dialog.dismiss();
                    });
            dialogBuilder.create().show();
        }

        @Override
        public String toString() {
            // Appends the row's displayed name in quotes to the holder's default description.
            return super.toString() + " '" + mOrgNameTV.getText() + "'";
        }

        /**
         * Builds one editable row per registration field inside mExtraFieldsContainerLL, between
         * its fixed first and last children. Edits write straight back into mItem's
         * ECRegistrationFieldData objects, so they hold the current text without a save step. A
         * field named group_code (in any case) instead gets a localized label and an employee
         * switch that shows or hides it.
         */
        public void setupRegFields() {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);

            // Drop previously added field views, keeping the first and last child
            if (mExtraFieldsContainerLL.getChildCount() > 2) {
                // For example, with five children, removeViews(1, 3) drops indexes 1 to 3 and
                // leaves the first and last. This keeps a recycled holder from stacking fields
                // from earlier binds.
                mExtraFieldsContainerLL.removeViews(
                        1, mExtraFieldsContainerLL.getChildCount() - 2
                );
            }

            for (ECRegistrationFieldData regField : mItem.registrationFields) {
                if (!regField.name.equalsIgnoreCase("group_code")) {
                    // mView is passed only to supply layout parameters; attachToRoot is false, and
                    // addView inserts the field below.
                    final View field = layoutInflater.inflate(R.layout.view_organization_registration_field, (ViewGroup) mView, false);
                    ((TextView) field.findViewById(R.id.org_info_field_label)).setText(regField.name);
                    EditText et = ((EditText) field.findViewById(R.id.org_info_field_tv));
                    et.setText(regField.value);
                    et.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Every text change is written to the field's value in mItem.
                            regField.value = s.toString();
                        }
                    });

                    // Index 1 places each new field right after the first child, ahead of the
                    // fields added before it.
                    mExtraFieldsContainerLL.addView(field, 1);
                } else {
                    final View field = layoutInflater.inflate(R.layout.view_organization_registration_field, (ViewGroup) mView, false);
                    ((TextView) field.findViewById(R.id.org_info_field_label)).setText(field.getResources().getString(R.string.profile_group_code));
                    EditText et = ((EditText) field.findViewById(R.id.org_info_field_tv));
                    et.setText(regField.value);
                    et.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable et) {
                            regField.value = et.toString();
                        }
                    });

                    // Switch that shows or hides the group code field
                    Switch mEmployee = new Switch(field.getContext());
                    mEmployee.setText(field.getResources().getString(R.string.profile_employee));
                    final float scale = field.getResources().getDisplayMetrics().density;
                    // Converts 20dp and 8dp to pixels, rounding to nearest: at density 2.0,
                    // 20*2+0.5 = 40.5 becomes 40, and 8*2+0.5 = 16.5 becomes 16.
                    int dpAsPixels = (int) (20 * scale + 0.5f);
                    int dpAsPixelsY = (int) (8 * scale + 0.5f);
                    mEmployee.setPadding(dpAsPixels, dpAsPixelsY, dpAsPixels, dpAsPixelsY);
                    mEmployee.setBackgroundColor(field.getResources().getColor(R.color.white));
                    // The field is shown and the switch turned on only when a group code already
                    // exists; switching off later hides the field but keeps its text and value.
                    if (regField.value == null || regField.value.isEmpty()) {
                        field.setVisibility(View.GONE);
                        mEmployee.setChecked(false);
                    } else {
                        field.setVisibility(View.VISIBLE);
                        mEmployee.setChecked(true);
                    }
                    mEmployee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            field.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        }
                    });

                    et.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    // The field goes in at index 1 and the switch then in front of it, so the
                    // switch sits directly above the field it controls.
                    mExtraFieldsContainerLL.addView(field, 1);
                    mExtraFieldsContainerLL.addView(mEmployee, 1);
                }
            }
        }
    }
}
