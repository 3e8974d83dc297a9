/*
 * Edits the user's profile fields: it loads them from ECUIUserData when the view is created and
 * writes them back through saveData. ButterKnife binds the views in onCreateView and releases them
 * in onDestroyView, so the field references are null outside that window, which is why
 * saveProfileValues checks them. A boolean resource decides whether the employee toggle and group
 * code are shown, loaded and stored, and the switch reveals the group code field. isValid is the
 * path to saving: it blocks with a dialog when a group code is given without an email, and
 * otherwise saves. The host must implement OnFragmentInteractionListener or onAttach throws.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.model.ECUIUserData;
import com.dorrono.ecsdk.ui.utility.ECUIUtils;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ECProfileFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ECProfileFragment extends Fragment {
    /**
     * Argument keys written by newInstance and read back in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Returned by ButterKnife.bind and used in onDestroyView to clear the bound views and their
     * listeners.
     */
    private Unbinder unbinder;

    @BindView(R.id.profile_first_name_tv)
    EditText firstNameTV;
    @BindView(R.id.profile_last_name_tv)
    EditText lastNameTV;
    @BindView(R.id.profile_email_tv)
    EditText emailTV;
    @BindView(R.id.profile_phone_tv)
    EditText phoneTV;
    @BindView(R.id.profile_badge_tv)
    EditText badgeTV;
    @BindView(R.id.profile_employee_switch)
    Switch employeeSwitch;
    @BindView(R.id.profile_group_code_tv)
    EditText groupCodeTV;
    @BindView(R.id.profile_group_code_container)
    LinearLayout groupCodeContainer;
    @BindView(R.id.profile_employee_container)
    LinearLayout employeeContainer;
    /**
     * Read from the SHOW_EMPLOYEE_TOGGLE resource in onCreateView. When false, the group code is
     * neither loaded nor saved, and isValid skips the email check.
     */
    boolean showEmployeeToggle = false;

    /**
     * Host activity, cast in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    public ECProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ECProfileFragment.
     */
    public static ECProfileFragment newInstance(String param1, String param2) {
        ECProfileFragment fragment = new ECProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ecprofile, container, false);
        // Binding must come before any use of the annotated fields below, which are null until
        // this line.
        this.unbinder = ButterKnife.bind(this, view);
        // Keeps the soft keyboard hidden when the window gains focus, even though the first name
        // field requests focus below.
        getLifecycleActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Only the employee container follows this flag; the group code container is shown or
        // hidden later by employeeToggle.
        showEmployeeToggle = getResources().getBoolean(R.bool.SHOW_EMPLOYEE_TOGGLE);
        employeeContainer.setVisibility(showEmployeeToggle? View.VISIBLE:View.GONE);

        firstNameTV.requestFocus();

        // Runs after showEmployeeToggle is set, because loadProfileValues uses the flag to decide
        // whether to fill the group code.
        loadProfileValues();

        return view;
    }

    /**
     * Bound to the switch's checked-change listener, so it also runs when loadProfileValues checks
     * the switch in code, which reveals the group code field.
     */
    @OnCheckedChanged(R.id.profile_employee_switch)
    public void employeeToggle(boolean isChecked){
        groupCodeContainer.setVisibility(isChecked? View.VISIBLE:View.GONE);
    }

    public void loadProfileValues(){
        // A new ECUIUserData is built from the activity on each call, and the fields show what it
        // holds at construction.
        ECUIUserData userData = new ECUIUserData(getLifecycleActivity());
        firstNameTV.setText(userData.firstName);
        lastNameTV.setText(userData.lastName);
        emailTV.setText(userData.email);
        phoneTV.setText(userData.phone);
        if(showEmployeeToggle){
            groupCodeTV.setText(userData.groupCode);
            // A non-null, non-empty stored group code checks the switch; a null or empty one
            // leaves the switch as it is.
            if(userData.groupCode != null && userData.groupCode.length() > 0){
                employeeSwitch.setChecked(true);
            }
        }
    }

    /**
     * Starts from the stored data and overwrites only the fields whose view is still bound, so a
     * call after onDestroyView keeps the stored values. The group code is written only when the
     * toggle is shown.
     */
    public void saveProfileValues(){
        ECUIUserData userData = new ECUIUserData(getLifecycleActivity());
        if(firstNameTV != null) {
            userData.firstName = firstNameTV.getText().toString();
        }
        if(lastNameTV != null) {
            userData.lastName = lastNameTV.getText().toString();
        }
        if(emailTV != null) {
            userData.email = emailTV.getText().toString();
        }
        if(phoneTV != null){
            userData.phone = phoneTV.getText().toString();
        }
        if(showEmployeeToggle && groupCodeTV != null) {
            userData.groupCode = groupCodeTV.getText().toString();
        }
        // Persists every field at once, including any left unchanged from the stored data.
        userData.saveData(getContext());
    }

    /**
     * Returns false after showing a dialog only when the toggle is shown, the group code field is
     * non-empty and the email field is empty. In every other case, including unbound views, it
     * saves and returns true, so an empty email alone passes.
     */
    public Boolean isValid(){
        //  email is required for a group user
        if(emailTV != null && showEmployeeToggle && groupCodeTV != null &&
           groupCodeTV.getText().toString() != null && !groupCodeTV.getText().toString().isEmpty() &&
           (emailTV.getText().toString() == null || emailTV.getText().toString().isEmpty())){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            // The generic required-field message is formatted with the email label as its
            // argument.
            alertDialog.setMessage(String.format(getString(R.string.report_required_generic_field), getString(R.string.profile_email)));
            alertDialog.setPositiveButton(getString(R.string.text_close), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
            // Nothing is saved on this path.
            return false;
        }

        saveProfileValues();

        return true;
    }

    /**
     * Forwards a URI to the host listener, and does nothing when detached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so mListener never holds an object of the wrong type.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @OnClick(R.id.profile_privacy_btn)
    public void privacyAction(){
        // Passes the fixed key "privacy" to ECUIUtils.openBrowser together with the host activity.
        ECUIUtils.openBrowser(getLifecycleActivity(), "privacy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and listeners; a second unbind on the same Unbinder throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Returns null while the fragment is not attached.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
