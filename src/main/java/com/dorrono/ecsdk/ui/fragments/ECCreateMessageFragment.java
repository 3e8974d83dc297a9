/*
 * Builds one outgoing message in a fragment around the shared mMessageEvent draft, which onCreate
 * takes from the arguments or creates fresh. Media come in from the camera screen, an audio
 * recorder, the library picker or the video trimmer, each started with its own request code and
 * handled in onActivityResult, where addMedia enforces the active organization's media limit.
 * Videos of 20 MB or more detour through the trimmer and come back under separate request codes to
 * be checked again. Location and storage permission answers return through
 * onRequestPermissionsResult. sendMessage stamps the draft and hands it to the database loader
 * service, and an event-bus subscriber registered in onAttach saves it when the service reports
 * loading while a send is pending.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorrono.ecsdk.api.model.event.ECEventData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.api.model.event.ECMessageEventData;
import com.dorrono.ecsdk.ui.ECUISDK;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.activity.ECVideoTrimmerActivity;
import com.dorrono.ecsdk.ui.activity.camera.ECCameraActivity;
import com.dorrono.ecsdk.ui.database.ECDBLoaderService;
import com.dorrono.ecsdk.ui.events.ECAPIEventSendEvent;
import com.dorrono.ecsdk.ui.events.ECDBLoaderServiceEvent;
import com.dorrono.ecsdk.ui.utility.ECUIUtils;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.dorrono.ecsdk.utils.ECPreferenceManager;
import com.dorrono.ecsdk.utils.ECUtils;
import com.evernote.android.state.State;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.CameraUtils;

import dmax.dialog.SpotsDialog;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

public class ECCreateMessageFragment extends Fragment {

  /**
   * Argument key for the parcelable draft that onCreate reads back.
   */
  public static final String ARG_MESSAGE = "message";
  /**
   * Request codes passed to startActivityForResult and matched in onActivityResult; trimmer
   * results come back as 5 for camera video and 7 for library video.
   */
  public static final int REQUEST_CODE_IMAGE = 1;
  public static final int REQUEST_CODE_VIDEO = 2;
  public static final int REQUEST_CODE_AUDIO = 3;
  public static final int REQUEST_CODE_LIBRARY = 4;
  public static final int REQUEST_CODE_TRIMMED_VIDEO = 5;
  public static final int REQUEST_CODE_LIBRARY_KIT = 6;
  public static final int REQUEST_CODE_TRIMMED_LIBRARY_VIDEO = 7;
  /**
   * Compared with resultCode before any request-code branch, so a returned screen reporting 2
   * shows the camera-permission dialog whatever the request was.
   */
  public static final int RESULT_PERMISSION_ERROR = 2;


  /**
   * Kept across recreation by the generated state saver and cleared in onDetach.
   */
  @State
  public ECMessageEventData mMessageEvent; //The current message being created

  /**
   * Capture flags; showSelectMediaPrompt can only turn them off, never back on.
   */
  @State
  public boolean canRecordVideo = true;
  @State
  public boolean canRecordAudio = false;

  /**
   * Progress dialog shown by saveFileToDisk and dismissed by SavePhotoInBG once the photo is
   * added.
   */
  AlertDialog dialog;
  /**
   * Non-cancelable dialog shown by sendMessage; onDetach dismisses it.
   */
  AlertDialog sendingDialog;
  /**
   * Tells onEvent that a save is pending; set in sendMessage and cleared in onDetach.
   */
  boolean sendingMessage = false;
  /**
   * Set once a library storage request has returned, so later library taps while still denied show
   * the settings dialog.
   */
  private boolean askedForStoragePerm = false;

  /**
   * A null message is stored as null, so onCreate falls through to a fresh draft.
   */
  public static ECCreateMessageFragment newInstance(ECEventData message) {

    ECCreateMessageFragment fragment = new ECCreateMessageFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_MESSAGE, message);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null && getArguments().containsKey(ARG_MESSAGE)) {
      mMessageEvent = getArguments().getParcelable(ARG_MESSAGE);
    }
    // Without an argument the draft becomes a plain "message" on thread 0.
    if (mMessageEvent == null) {
      createMessage();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Passes false so resuming never prompts; GPS starts only if location permission is already
    // held.
    requestLocations(false);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Paired with unregister in onDetach; both onEvent subscribers need this registration.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDetach() {
    if (sendingDialog != null) {
      sendingDialog.dismiss();
    }
    sendingMessage = false;
    // Drops the draft, so any later call that reads mMessageEvent needs a new draft first.
    mMessageEvent = null;
    EventBus.getDefault().unregister(this);
    super.onDetach();
  }

  /**
   * Defaults to thread 0 and event type "message".
   */
  public void createMessage() {
    createMessage(0, "message");
  }

  public void createMessage(String eventType) {
    createMessage(0, eventType);
  }

  /**
   * Replaces any existing draft with a new one.
   */
  public void createMessage(int threadId, String eventType) {
    mMessageEvent = new ECMessageEventData();
    initMessage(threadId, eventType);
  }

  /**
   * Needs a non-null draft and an attached fragment, since getString and getActivity are used.
   * sendingStatus starts at 3 here and sendMessage later sets it to 1.
   */
  public void initMessage(int threadId, String eventType) {
    mMessageEvent.threadId = threadId;
    mMessageEvent.eventType = eventType;
    mMessageEvent.media = new ArrayList<>();
    mMessageEvent.sendingStatus = 3;
    mMessageEvent.echoId = UUID.randomUUID().toString();
    mMessageEvent.gps = ECUISDK.getGPSData();
    mMessageEvent.authorName = getString(R.string.event_author_myself);
    mMessageEvent.incoming = false;
    //Request locations and whether we got them, set the organization if we didn't.
    if (requestLocations(true)) {
      // With location granted the organization is left unset here; sendMessage fills it from the
      // active organization when one exists.
      return;
    }
    if (ECOrganizationHelper.getActiveOrg(getActivity()) != null) {
      mMessageEvent.organizationId = ECOrganizationHelper.getActiveOrg(getActivity()).id;
    }
  }

  /**
   * Returns true only when fine location is already granted, and then records acceptance and
   * starts GPS. Otherwise it returns false and asks only if askUser is true; the answer arrives in
   * onRequestPermissionsResult under LOCATION_CODE.
   */
  public boolean requestLocations(Boolean askUser) {
    String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
    if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
      if (askUser) {
        EasyPermissions.requestPermissions(this, getString(R.string.permissions_location_description),
          LOCATION_CODE, perms);
      }
      return false;
    }
    ECPreferenceManager.putBoolean(getActivity(), "location_accepted", true);
    ECUISDK.startGPS();
    return true;
  }

  //Add media to a message created in the current thread
  public void addMedia(ECMediaData media) {
    // With no draft the media is logged and dropped.
    if (mMessageEvent == null) {
      Timber.log(Log.ERROR, "Problem saving media. messageEvent is null");
      return;
    }
    if (mMessageEvent.media == null) {
      mMessageEvent.media = new ArrayList<>();
    }
    // Checked against the active organization's limit, if any, before adding. Status and retry
    // count are reset so the item is sent fresh.
    if (ECOrganizationHelper.getActiveOrg(getActivity()) == null
      || mMessageEvent.media.size() < ECOrganizationHelper.getActiveOrg(getActivity()).mediaLimit) {
      media.sendingStatus = 1;
      media.retryCount = 0;
      mMessageEvent.media.add(media);
    } else {
      // Example: with a limit of 3 and three items attached, 3 < 3 fails and the prompt is shown
      // instead of adding.
      showMediaLimitPrompt();
    }

  }

  /**
   * List.remove matches by equals and removes the first match only; needs a non-null draft.
   */
  public void removeMedia(ECMediaData media) {
    if (mMessageEvent.media != null) {
      mMessageEvent.media.remove(media);
    }
  }

  /**
   * Removes only the first item whose id matches, so later items with the same id stay.
   */
  public void removeMediaForId(int id) {
    if (mMessageEvent.media != null) {
      ECMediaData found = null;
      for (ECMediaData m : mMessageEvent.media) {
        if (m.id == id) {
          found = m;
          break;
        }
      }
      if (found != null) {
        removeMedia(found);
      }
    }
  }

  /**
   * Needs an active organization, whose name fills the message; both callers reach this only when
   * one exists.
   */
  public void showMediaLimitPrompt() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setMessage(String.format(getString(R.string.report_media_limit_message), ECOrganizationHelper.getActiveOrg(getActivity()).name))
      .setPositiveButton(R.string.text_ok, (dialog, which) -> dialog.dismiss());
    AlertDialog dialog = builder.create();
    dialog.show();
  }

  public void sendMessage() {
    // Test devices get a dialog and the draft is left unchanged.
    if (ECUIUtils.isTestDevice(getContext())) {
      ECUIUtils.showGenericDialog("Test devices can't use this feature", getContext());
      return;
    }
    // Marks the draft as outgoing and resets every media item so each is sent from scratch.
    mMessageEvent.timestamp = ECUtils.getGMTDateTime();
    mMessageEvent.status = 1;
    mMessageEvent.sendingStatus = 1;
    mMessageEvent.incoming = false;
    if (mMessageEvent.media != null && !mMessageEvent.media.isEmpty()) {
      for (ECMediaData media : mMessageEvent.media) {
        media.sendingStatus = 1;
        media.retryCount = 0;
      }
      // Only the first item's type picks the placeholder, and only when the text is empty.
      // Example: a photo then a video with no text becomes "Photo Only"; audio first leaves the
      // text empty.
      switch (mMessageEvent.media.get(0).type) {
        case "photo":
          if (mMessageEvent.message == null || mMessageEvent.message.isEmpty()) {
            mMessageEvent.message = "Photo Only";
          }
          break;
        case "video":
          if (mMessageEvent.message == null || mMessageEvent.message.isEmpty()) {
            mMessageEvent.message = "Video Only";
          }
          break;
      }
    }
    // GPS is read again at send time, replacing the value taken when the draft was created.
    mMessageEvent.gps = ECUISDK.getGPSData();
    //Don't allow the user to clear out the organization id of a message
    if (ECOrganizationHelper.getActiveOrg(getActivity()) != null || mMessageEvent.organizationId != 0) {
      // Example: draft org 0 with active org 7 becomes 7, and draft org 5 with active org 7
      // becomes 7. Draft org 5 with no active org stays 5 and is still saved.
      if (mMessageEvent.organizationId == 0
        || (ECOrganizationHelper.getActiveOrg(getActivity()) != null && ECOrganizationHelper.getActiveOrg(getActivity()).id != mMessageEvent.organizationId)) {
        mMessageEvent.organizationId = ECOrganizationHelper.getActiveOrg(getActivity()).id;
      }
      // If the service is not running it is started instead, and the save waits for its load event
      // in onEvent.
      if (ECDBLoaderService.getInstance() != null) {
        ECDBLoaderService.getInstance().saveCreatedMessage(mMessageEvent);
      } else {
        ECDBLoaderService.createAndStartService(getActivity());
        Timber.log(Log.ERROR, "The database is not loaded");
      }
    }
    // With no active organization and an organization id of 0 nothing is saved above, yet the
    // pending flag and dialog are still set.
    sendingMessage = true;
    sendingDialog = new SpotsDialog.Builder()
      .setContext(getActivity())
      .setMessage(getString(R.string.text_sending))
      .setCancelable(false)
      .build();
    sendingDialog.show();
  }

  /**
   * Runs on the main thread and acts only while a send is pending. A loaded event with a created
   * service saves the draft; any other event shows a generic error.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ECDBLoaderServiceEvent event) {
    if (sendingMessage) {
      if (event != null && event.loaded && ECDBLoaderService.isInstanceCreated()) {
        ECDBLoaderService.getInstance().saveCreatedMessage(mMessageEvent);
      } else {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.report_error_generic_message))
          .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
              dialog.dismiss();
            }
          });
        AlertDialog dialog = builder.create();
        dialog.show();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ECAPIEventSendEvent event) {
  }

  /**
   * Reads mMessageEvent.media directly when an organization is active, so a draft with a media
   * list is needed. It builds the option list from what the device can do and dispatches the
   * chosen label.
   */
  public void showSelectMediaPrompt(boolean addButton) {

    if (ECOrganizationHelper.getActiveOrg(getActivity()) != null
      && mMessageEvent.media.size() >= ECOrganizationHelper.getActiveOrg(getActivity()).mediaLimit) {
      showMediaLimitPrompt();
      return;
    }

    String photo = getString(R.string.add_photo);
    String video = getString(R.string.add_video);
    String audio = getString(R.string.add_audio);
    String from_library = getString(R.string.from_library);
    String view_media = getString(R.string.view_media);
    String clear_media = getString(R.string.clear_media);

    // Video stays offered only while the flag is true and some app handles video capture; once
    // cleared it stays cleared.
    if (new Intent(MediaStore.ACTION_VIDEO_CAPTURE).resolveActivity(getActivity().getPackageManager()) == null
      || !canRecordVideo) {
      canRecordVideo = false;
    }

    if (new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION).resolveActivity(getActivity().getPackageManager()) == null
      || !canRecordAudio) {
      canRecordAudio = false;
    }

    // Photo and library are always offered
    int listSize = 2;
    // Photo and library always take two slots. Example: video possible and audio not gives size 3,
    // holding photo, video, library.
    if (canRecordVideo) {
      listSize++;
    }
    if (canRecordAudio) {
      listSize++;
    }

    String[] addMediaOptions = new String[listSize];

    int index = 0;
    addMediaOptions[index] = photo;
    index++;

    if (canRecordVideo) {
      addMediaOptions[index] = video;
      index++;
    }

    if (canRecordAudio) {
      addMediaOptions[index] = audio;
      index++;
    }

    // index now equals listSize - 1, so library always takes the last slot.
    addMediaOptions[index] = from_library;

    Activity fActivity = getActivity();

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setItems(addMediaOptions, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {

        // The tap is matched by label rather than position because positions shift with the
        // optional entries.
        String option = addMediaOptions[which];

        //Adding Media
        if (photo.equals(option)) {
          takePhoto();
        }
        if (video.equals(option)) {
          recordVideo();
        }
        if (audio.equals(option)) {
          recordAudio();
        }
        if (from_library.equals(option)) {
          // When permission is missing, checkStoragePermission(true) requests it under
          // STORAGE_CODE_LIBRARY, so a grant continues in onRequestPermissionsResult. The dialog
          // below appears only after an earlier request has returned.
          if (checkStoragePermission(true)) {
            selectLibraryMedia();
          } else {
            if (askedForStoragePerm) {
              AlertDialog.Builder builder = new AlertDialog.Builder(fActivity);
              builder.setMessage(getString(R.string.permissions_storage_description)).setCancelable(
                false).setPositiveButton(getResources()
                  .getString(R.string.text_ok),
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                  }
                }).setNegativeButton(getString(R.string.action_settings), new DialogInterface
                .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                  Uri uri = Uri.fromParts("package", fActivity.getPackageName(), null);
                  intent.setData(uri);
                  startActivity(intent);
                }
              });
              AlertDialog alert = builder.create();
              alert.show();
            }
          }
        }

        //Viewing Media
        if (view_media.equals(option)) {
          if (mMessageEvent != null && mMessageEvent.media != null && mMessageEvent.media.size() > 0) {
            ECUIUtils.previewMedia(getActivity(), mMessageEvent.media.get(0));
          }
        }

        if (clear_media.equals(option)) {
          if (mMessageEvent != null && mMessageEvent.media != null && mMessageEvent.media.size() > 0) {
            removeMedia(mMessageEvent.media.get(0));
          }
        }
      }
    });
    AlertDialog alert = builder.create();
    builder.show();
  }

  /**
   * The result arrives under REQUEST_CODE_IMAGE, and the path of its URI is stored as the local
   * file path.
   */
  public void takePhoto() {
    Intent intentCamera = new Intent(getActivity(), ECCameraActivity.class);
    startActivityForResult(intentCamera, REQUEST_CODE_IMAGE);
  }

  public void recordVideo() {
    // Opens the same camera screen flagged for video, with the result coming back under
    // REQUEST_CODE_VIDEO.
    Intent intent = new Intent(getActivity(), ECCameraActivity.class);
    intent.putExtra(ECCameraActivity.CAMERA_VIDEO, true);
    startActivityForResult(intent, REQUEST_CODE_VIDEO);
  }

  public void recordAudio() {
    Intent audioIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    // Launches only if some app handles the sound-recording action; otherwise nothing happens.
    if (audioIntent.resolveActivity(getActivity().getPackageManager()) != null) {
      startActivityForResult(audioIntent, REQUEST_CODE_AUDIO);
    }
  }

  /**
   * Both storage permissions must be held for checkStoragePermission to pass.
   */
  private static final String[] REQUIRED_SDK_PERMISSIONS = new String[]{
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE};

  /**
   * Request codes for EasyPermissions: STORAGE_CODE_LIBRARY marks a request from the library flow,
   * and LOCATION_CODE marks a location request.
   */
  private int STORAGE_CODE = 1234;
  private int STORAGE_CODE_LIBRARY = 2222;

  private int LOCATION_CODE = 123;

  /**
   * Returns true only when both storage permissions are held. Otherwise it starts a request, coded
   * by fromLibraryRequest, and returns false, so the flow continues in onRequestPermissionsResult.
   */
  public boolean checkStoragePermission(Boolean fromLibraryRequest) {

    Boolean allGranted = false;

    if (!EasyPermissions.hasPermissions(getActivity(), REQUIRED_SDK_PERMISSIONS)) {
      EasyPermissions.requestPermissions(this, getString(R.string.permissions_storage_description),
        fromLibraryRequest ? STORAGE_CODE_LIBRARY : STORAGE_CODE, REQUIRED_SDK_PERMISSIONS);
    } else {
      allGranted = true;
    }
    return allGranted;
  }

  /**
   * Offers photo, plus video when canRecordVideo is set. Both picks use REQUEST_CODE_LIBRARY, and
   * the media type is worked out later from the returned URI.
   */
  public void selectLibraryMedia() {

    CharSequence options[] = {getString(R.string.photo), getString(R.string.text_cancel)};
    if (canRecordVideo) {
      options = new CharSequence[]{getString(R.string.photo), getString(R.string.video), getString(R.string.text_cancel)};
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle(getString(R.string.add_media));
    CharSequence fOptions[] = options;
    builder.setItems(options, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Choices are matched by label text, so the photo, video and cancel labels must all
        // differ.
        if (fOptions[which].equals(getString(R.string.photo))) {
          Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
          pickPhoto.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
          startActivityForResult(pickPhoto, REQUEST_CODE_LIBRARY);

        } else if (fOptions[which].equals(getString(R.string.video))) {
          Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
          pickPhoto.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
          startActivityForResult(pickPhoto, REQUEST_CODE_LIBRARY);
        } else if (fOptions[which].equals(getString(R.string.text_cancel))) {
          dialog.dismiss();
        }
        // Dismisses after every choice, including cancel.
        dialog.dismiss();
      }
    });
    builder.show();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    if (requestCode == LOCATION_CODE) {
      // Any granted entry starts GPS; this request asks for one permission only.
      for (int result : grantResults) {
        if (result == PackageManager.PERMISSION_GRANTED) {
          ECPreferenceManager.putBoolean(getActivity(), "location_accepted", true);
          ECUISDK.startGPS();
        }
      }
    }
    if (requestCode == STORAGE_CODE_LIBRARY) {
      boolean allAccepted = false;
      // Only the last result counts: [granted, denied] ends false and [denied, granted] ends true.
      for (int result : grantResults) {
        allAccepted = result == PackageManager.PERMISSION_GRANTED;
      }
      // Set whatever the outcome, so later library taps while still denied show the settings
      // dialog.
      askedForStoragePerm = true;
      if (allAccepted) {
        selectLibraryMedia();
      } else {
        Activity fActivity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(fActivity);
        builder.setMessage(getString(R.string.permissions_storage_description)).setCancelable(
          false).setPositiveButton(getResources()
            .getString(R.string.text_ok),
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              dialog.dismiss();
            }
          }).setNegativeButton(getString(R.string.action_settings), new DialogInterface
          .OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", fActivity.getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
          }
        });
        AlertDialog alert = builder.create();
        alert.show();
      }
    } else if (requestCode != STORAGE_CODE_LIBRARY && requestCode != STORAGE_CODE) {
      checkStoragePermission(false);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Checked for every request code before the per-request branches.
    if (resultCode == RESULT_PERMISSION_ERROR) {
      try {
        Activity fActivity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(fActivity);
        builder.setMessage(getString(R.string.permissions_camera_denied_description)).setCancelable(
          false).setPositiveButton(getResources()
            .getString(R.string.text_ok),
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              dialog.dismiss();
            }
          }).setNegativeButton(getString(R.string.action_settings), new DialogInterface
          .OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", fActivity.getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
          }
        });
        AlertDialog alert = builder.create();
        alert.show();
      } catch (Exception e) {
        Timber.e(e);
      }
    }
    if (requestCode == REQUEST_CODE_IMAGE) {
      // Each branch returns on any result other than RESULT_OK, which also skips the branches
      // after it.
      if (resultCode != Activity.RESULT_OK) {
        return;
      }
      Uri uri = data.getData();
      String path = uri.getPath();
      File file = new File(path);
      Timber.d("Image");
      ECMediaData mediaData = new ECMediaData(true);
      mediaData.localUrl = path;
      mediaData.type = "photo";
      addMedia(mediaData);
    }
    if (requestCode == REQUEST_CODE_VIDEO) {
      if (resultCode != Activity.RESULT_OK) {
        return;
      }
      Uri uri = data.getData();
      // A video of 20 MB or more is not added here; the trimmer's result returns under
      // REQUEST_CODE_TRIMMED_VIDEO.
      String filePath = ECUIUtils.getFullPath(getActivity(), uri);
      if (!trimVideoIfNeeded(new File(filePath), false)) {
        Timber.d("Video");
        ECMediaData mediaData = new ECMediaData(true);
        mediaData.localUrl = filePath;
        mediaData.type = "video";
        addMedia(mediaData);
      }
    }

    if (requestCode == REQUEST_CODE_AUDIO) {
      if (resultCode != Activity.RESULT_OK) {
        return;
      }
      Uri uri = data.getData();
      String filePath = ECUIUtils.getFullPath(getActivity(), uri);
      File file = new File(filePath);
      Timber.d("Audio");
      ECMediaData mediaData = new ECMediaData(true);
      mediaData.localUrl = filePath;
      mediaData.type = "audio";
      addMedia(mediaData);
    }

    if (requestCode == REQUEST_CODE_LIBRARY) {
      if (resultCode != Activity.RESULT_OK) {
        return;
      }
      Uri uri = data.getData();
      // Library content is first copied into the cache so a file path exists; if the copy fails
      // nothing is added.
      File file = saveFileFromUri(uri);
      String type = ECUIUtils.getMediaTypeForUri(getActivity(), uri);
      if (file != null) {
        // Non-video types skip the size check by short-circuit, while a video is added only when
        // trimVideoIfNeeded returns false.
        if (!type.equalsIgnoreCase("video") || !trimVideoIfNeeded(file, true)) {
          ECMediaData mediaData = new ECMediaData(true);
          mediaData.localUrl = file.getPath();
          mediaData.library = true;
          mediaData.type = type;
          Timber.d("Media eventType:" + mediaData.type);
          addMedia(mediaData);
        }
      }
    }

    // Trimmed videos are checked again, so a trimmed file still at 20 MB or more offers trimming
    // once more instead of being added.
    boolean library = requestCode == REQUEST_CODE_TRIMMED_LIBRARY_VIDEO;
    if ((requestCode == REQUEST_CODE_TRIMMED_VIDEO || requestCode == REQUEST_CODE_TRIMMED_LIBRARY_VIDEO) && resultCode == Activity.RESULT_OK) {
      Uri uri = data.getData();
      File file = new File(uri.getPath());
      if (!trimVideoIfNeeded(file, library)) {
        ECMediaData mediaData = new ECMediaData(true);
        mediaData.localUrl = file.getPath();
        // The library flag follows the request code: 7 marks it true and 5 false.
        mediaData.library = library;
        mediaData.type = "video";
        Timber.d("Media eventType:" + mediaData.type);
        addMedia(mediaData);
      }
    }
  }

  /**
   * Copies the picked content into the cache directory so it can be referenced by a file path.
   * Names look like DORRONO_Media_yyyyMMdd_HHmmss.jpg; anything not typed as photo gets .mp4. Two
   * copies in the same second share a name, so the second overwrites the first. Returns null if
   * opening, reading or writing fails.
   */
  public File saveFileFromUri(Uri uri) {
    File cameraFile = null;
    try (ParcelFileDescriptor parcelFileDescriptor =
        getContext().getContentResolver().openFileDescriptor(uri, "r", null);
      FileInputStream inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor())) {
      String type = ECUIUtils.getMediaTypeForUri(getActivity(), uri);
      String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
      String mediaFileName = "DORRONO_Media_" + timeStamp +
        ("photo".equals(type) ? ".jpg" : ".mp4");
      cameraFile = new File(getContext().getCacheDir(), mediaFileName);
      try (FileOutputStream outputStream = new FileOutputStream(cameraFile)) {
        int read = 0;
        byte[] bytes = new byte[1024];
        while ((read = inputStream.read(bytes)) > 0) {
          outputStream.write(bytes, 0, read);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      Timber.e(e);
      if (cameraFile != null) {
        // A partly written cache file is deleted before null is returned.
        cameraFile.delete();
      }
      return null;
    }
    return cameraFile;
  }

  /**
   * Copies src to dst in 1 KB chunks, replacing dst's content. Both streams close even when a read
   * or write throws, and the IOException reaches the caller.
   */
  public static void copy(File src, File dst) throws IOException {
    try (InputStream in = new FileInputStream(src)) {
      try (OutputStream out = new FileOutputStream(dst)) {
        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
          out.write(buf, 0, len);
        }
      }
    }
  }

  /**
   * Reads the whole file into memory, shows the progress dialog and decodes the bytes to a bitmap
   * for SavePhotoInBG to write and add. The length is cast to int, so the buffer matches the file
   * only below 2 GB.
   */
  private void saveFileToDisk(File file) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    int size = (int) file.length();
    byte[] bytes = new byte[size];
    try {
      BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
      DataInputStream inputStream = new DataInputStream(buf);
      inputStream.readFully(bytes);

      final LayoutInflater inflater = getLayoutInflater();

      AlertDialog.Builder progressDialog = new AlertDialog.Builder(getActivity(), R.style.SpinnerDialog).setCancelable(false).setView(inflater.inflate(R.layout.view_progress_dialog, null));
      dialog = progressDialog.create();
      dialog.show();

      CameraUtils.decodeBitmap(bytes, new BitmapCallback() {
        @Override
        public void onBitmapReady(Bitmap bitmap) {
          // A new camera activity instance is made only to call getMediaFile for the target file.
          ECCameraActivity activity = new ECCameraActivity();
          ECCreateMessageFragment.SavePhotoInBG photoTaskBG = new ECCreateMessageFragment.SavePhotoInBG();
          photoTaskBG.file = activity.getMediaFile(getContext());
          photoTaskBG.context = getContext();
          photoTaskBG.execute(bitmap);
        }
      });
    } catch (FileNotFoundException e) {
      Timber.e(e);
    } catch (IOException e) {
      Timber.e(e);
    }

  }

  /**
   * Integer division floors the size: 20,971,519 bytes is 19 MB and passes, while 20,971,520 is 20
   * MB and prompts. A true result means the caller must not add the file; the trimmed copy returns
   * through onActivityResult, and cancel adds nothing.
   */
  private boolean trimVideoIfNeeded(File file, boolean fromLibrary) {
    boolean needsTrimming = false;
    long sizeInMB = file.length() / 1024 / 1024;
    if (sizeInMB >= 20) {
      needsTrimming = true;

      AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
      builder.setMessage(getString(R.string.trim_video_description))
        .setPositiveButton(R.string.text_trim, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int i) {
            Intent intent = new Intent(getActivity(), ECVideoTrimmerActivity.class);
            intent.putExtra("videoUrl", file.getPath());
            intent.putExtra("fromLibrary", fromLibrary);
            startActivityForResult(intent, fromLibrary ? REQUEST_CODE_TRIMMED_LIBRARY_VIDEO : REQUEST_CODE_TRIMMED_VIDEO);
            dialog.dismiss();
          }
        }).setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int i) {
          dialog.dismiss();
        }
      });
      AlertDialog dialog = builder.create();
      dialog.show();
    }
    return needsTrimming;
  }

  /**
   * An inner class so onPostExecute can call addMedia and dismiss the fragment's progress dialog;
   * file and context must be set before execute.
   */
  public class SavePhotoInBG extends AsyncTask<Bitmap, Void, Boolean> {

    File file;
    Context context;

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Boolean doInBackground(Bitmap... params) {
      boolean isVideo = false;

      // Writes the bitmap on the background thread; the returned flag is always false.
      ECCameraActivity.savePhotoToDisk(file, params[0], context);

      return isVideo;
    }

    @Override
    protected void onPostExecute(Boolean isVideo) {
      Timber.d("EC Create Message Save photo Post Execute");

      // Runs on the main thread, so the draft is changed and the dialog dismissed there.
      ECMediaData mediaData = new ECMediaData(true);
      mediaData.localUrl = file.getAbsolutePath();
      mediaData.library = true;
      mediaData.type = "photo";
      Timber.d("Media eventType:" + mediaData.type);
      addMedia(mediaData);

      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }
    }
  }

  /**
   * Returns one error when the draft has neither media nor non-blank text, and a null draft also
   * yields it. Example: text "  " with no media gives one error, while "  " with one photo gives
   * none.
   */
  public List<String> checkMessageComplete() {
    List<String> errors = new ArrayList<>();

    String messageText = "";
    if (mMessageEvent != null && mMessageEvent.message != null) {
      messageText = mMessageEvent.message.trim();
    }

    Boolean hasMediaContent = mMessageEvent != null && mMessageEvent.media != null && mMessageEvent.media.size() > 0;
    Boolean hasMessageContent = mMessageEvent != null && messageText != null && !messageText.isEmpty();

    if (!hasMediaContent && !hasMessageContent) {
      errors.add(getString(R.string.report_error_media_or_message_message));
    }
    return errors;
  }

  /**
   * True when checkMessageComplete finds no errors.
   */
  public boolean isMessageComplete() {
    return checkMessageComplete().isEmpty();
  }

  /**
   * Returns the hosting activity, or null while the fragment is detached.
   */
  public FragmentActivity getLifecycleActivity() {
    return getActivity();
  }
}
