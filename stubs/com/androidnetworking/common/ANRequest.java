// Stand-in for Fast Android Networking's com.androidnetworking.common.ANRequest (not served): a POST
// with a JSON body or a multipart upload, sent by OkHttp (served). Answers and upload progress reach
// the listeners on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ANRequest {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request.Builder request;
    private final RequestBody body;
    private UploadProgressListener uploadProgressListener;

    private ANRequest(String url, RequestBody body, boolean noCache, Object tag) {
        this.body = body;
        request = new Request.Builder().url(url).tag(tag);
        if (noCache) {
            request.cacheControl(new CacheControl.Builder().noStore().build());
        }
    }

    public ANRequest setUploadProgressListener(UploadProgressListener listener) {
        uploadProgressListener = listener;
        return this;
    }

    public void getAsString(StringRequestListener listener) {
        RequestBody sent = uploadProgressListener == null ? body : new ProgressBody(body, uploadProgressListener);
        AndroidNetworking.getClient().newCall(request.post(sent).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    text = response.body().string();
                } finally {
                    response.close();
                }
                if (response.isSuccessful()) {
                    MAIN.post(() -> listener.onResponse(text));
                } else {
                    // An HTTP error keeps the status code and body, but its detail is the status
                    // and reason phrase, where Fast Android Networking gives the fixed detail
                    // responseFromServerError.
                    ANError error = new ANError(response.code(), text, response.code() + " " + response.message());
                    MAIN.post(() -> listener.onError(error));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A failed call gives code 0 with the exception's text as detail, where Fast
                // Android Networking gives the fixed detail connectionError.
                ANError error = new ANError(0, null, e.toString());
                MAIN.post(() -> listener.onError(error));
            }
        });
    }

    /** Turns a JsonObject, Map or plain object into form fields (string values as they are, others as JSON). */
    private static Map<String, String> fields(Object object) {
        JsonElement tree = object instanceof JsonElement ? (JsonElement) object : new Gson().toJsonTree(object);
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : ((JsonObject) tree).entrySet()) {
            JsonElement value = entry.getValue();
            fields.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return fields;
    }

    public static class PostRequestBuilder {
        private final String url;
        private boolean noCache;
        private Object tag;
        private String json = "{}";

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder doNotCacheResponse() {
            noCache = true;
            return this;
        }

        public PostRequestBuilder addApplicationJsonBody(Object object) {
            json = object instanceof JsonElement ? object.toString() : new Gson().toJson(object);
            return this;
        }

        public PostRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The priority is ignored in this stub; in Fast Android Networking it orders queued
         * requests, but here it has no effect on when the request runs.
         */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, RequestBody.create(JSON, json), noCache, tag);
        }
    }

    public static class MultiPartBuilder {
        private final String url;
        private boolean noCache;
        private Object tag;
        private final MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);

        public MultiPartBuilder(String url) {
            this.url = url;
        }

        public MultiPartBuilder doNotCacheResponse() {
            noCache = true;
            return this;
        }

        public MultiPartBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The priority is ignored here too, unlike Fast Android Networking, where it orders queued
         * requests.
         */
        public MultiPartBuilder setPriority(Priority priority) {
            return this;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.get(type != null ? type : "application/octet-stream");
            multipart.addFormDataPart(key, file.getName(), RequestBody.create(mediaType, file));
            return this;
        }

        public MultiPartBuilder addMultipartParameter(Object object) {
            for (Map.Entry<String, String> field : fields(object).entrySet()) {
                multipart.addFormDataPart(field.getKey(), field.getValue());
            }
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, multipart.build(), noCache, tag);
        }
    }

    /** A request body that reports how many of its bytes have been written. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final UploadProgressListener listener;

        ProgressBody(RequestBody body, UploadProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = written;
                    MAIN.post(() -> listener.onProgress(now, total));
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
