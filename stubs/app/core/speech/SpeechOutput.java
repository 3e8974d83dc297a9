package app.core.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Stand-in for the trip-planner library's spoken guidance (outside code, not served): texts are
 * queued and spoken one after the other by the device's text-to-speech engine once it is ready.
 */
public class SpeechOutput implements TextToSpeech.OnInitListener {
    public final Queue<String> queue = new LinkedList<>();
    public TextToSpeech textToSpeech;
    private boolean ready;

    public SpeechOutput(Context context) {
        textToSpeech = new TextToSpeech(context, this);
    }

    @Override
    public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        flush();
    }

    public void say(String text) {
        queue.add(text);
        flush();
    }

    private void flush() {
        while (ready && !queue.isEmpty()) textToSpeech.speak(queue.poll(), TextToSpeech.QUEUE_ADD, null, null);
    }

    public void shutdown() {
        queue.clear();
        if (textToSpeech != null) textToSpeech.shutdown();
    }
}
