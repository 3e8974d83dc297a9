/*
 * Saves and restores the fragment's three @State fields in a Bundle, each under a key equal to its
 * field name. This lets the message draft and the audio and video capture flags survive
 * recreation, so save and restore must use the same keys.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.os.Bundle;

import com.dorrono.ecsdk.api.model.event.ECMessageEventData;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class ECCreateMessageFragment$$StateSaver<T extends ECCreateMessageFragment> extends Injector.Object<T> {

  /**
   * Empty map given to the helper, because no field here needs a custom bundler.
   */
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper(
    "com.dorrono.ecsdk.ui.fragments.ECCreateMessageFragment$$StateSaver",
    BUNDLERS
  );

  @Override
  public void save(final T target, final Bundle state) {
    HELPER.putBoolean(state, "canRecordAudio", target.canRecordAudio);
    HELPER.putBoolean(state, "canRecordVideo", target.canRecordVideo);
    HELPER.putParcelable(state, "mMessageEvent", target.mMessageEvent);
  }

  @Override
  public void restore(final T target, final Bundle state) {
    target.canRecordAudio = HELPER.getBoolean(state, "canRecordAudio");
    target.canRecordVideo = HELPER.getBoolean(state, "canRecordVideo");
    // The cast is needed because the helper returns a general Parcelable.
    target.mMessageEvent =
      (ECMessageEventData) HELPER.getParcelable(state, "mMessageEvent");
  }
}
