/*
 * Sends the text typed under a thread by filling in the message event that the parent fragment
 * keeps pending, then handing it to the parent's send. Each send result is handled only while the
 * sendingMessage flag is set. A failure leaves the typed text in place. A success clears the
 * field, prepares a fresh message event and refreshes the event list. The host hears of the
 * success only when the context it attaches to implements OnFragmentInteractionListener.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.events.ECAPIEventSendEvent;
import com.dorrono.ecsdk.ui.utility.ECAPIHelper;
import com.dorrono.ecsdk.ui.utility.ECUIUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The input line under a thread: the text typed goes out as a message in the thread (saved,
 * then sent like a report). Once the server took it, the field clears, the thread is fetched again
 * and the host hears {@link #EVENT_MESSAGE_SENT} (it scrolls to the new message).
 */
public class ECChatBarFragment extends ECCreateMessageFragment {
    /**
     * Argument key for the thread id; newInstance is the way to set it.
     */
    public static final String ARG_THREAD_ID = "threadId";
    /**
     * The only event code passed to the listener.
     */
    public static final int EVENT_MESSAGE_SENT = 1;

    public interface OnFragmentInteractionListener {
        void onChatBarFragmentInteraction(int event);
    }

    /**
     * Set only when the attaching context implements the interface, and cleared on detach, so no
     * callback reaches a detached host.
     */
    private OnFragmentInteractionListener mListener;
    private EditText mInput;

    public static ECChatBarFragment newInstance(int threadId) {
        ECChatBarFragment fragment = new ECChatBarFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_THREAD_ID, threadId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void createMessage() {
        // Without arguments or without the key, the thread id falls back to 0; "message" is passed
        // to the parent's createMessage along with it.
        int threadId = getArguments() != null ? getArguments().getInt(ARG_THREAD_ID, 0) : 0;
        createMessage(threadId, "message");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ecchat_bar, container, false);
        mInput = view.findViewById(R.id.chat_bar_input);
        view.findViewById(R.id.chat_bar_send_btn).setOnClickListener(v -> send());
        return view;
    }

    private void send() {
        // The text is trimmed, so input such as "   " becomes empty and nothing is sent; a tap
        // while a send is pending is ignored.
        String text = mInput.getText().toString().trim();
        if (text.isEmpty() || sendingMessage) {
            return;
        }
        // The message event is created on first use if none is pending yet.
        if (mMessageEvent == null) {
            createMessage();
        }
        mMessageEvent.message = text;
        sendMessage();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECAPIEventSendEvent event) {
        // Results that arrive while no send of this fragment is pending are ignored.
        if (!sendingMessage) {
            return;
        }
        sendingMessage = false;
        if (sendingDialog != null) {
            sendingDialog.dismiss();
        }
        // On error the input keeps its text and the pending event is kept, so the user can tap
        // send again.
        if (event != null && event.error != null) {
            ECUIUtils.showGenericDialog(getString(R.string.chat_send_failed), getContext());
            return;
        }
        if (mInput != null) {
            mInput.setText("");
        }
        // A new event is prepared so the next send does not reuse the one just sent.
        createMessage();
        ECAPIHelper.getInstance().apiEventList(getContext());
        if (mListener != null) {
            mListener.onChatBarFragmentInteraction(EVENT_MESSAGE_SENT);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }
}
