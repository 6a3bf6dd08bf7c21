package helpcontent;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The help topics, shipped as assets/help/topics.json: a list of topics, each with a name, a
 * group, a question, tags and body elements. An element is a text (type 0, HTML, in "text"), an
 * image (type 1, its asset path in "name") or a link to another topic (type 2, that topic's name
 * in "name"). Texts come with the list; images and linked topics are filled in by load when a
 * topic is opened.
 */
public final class HelpRepository {
    public static HelpRepository instance;

    public final Context context;
    private ArrayList<HelpContent> contents;

    public HelpRepository(Context context) {
        this.context = context;
    }

    public synchronized ArrayList<HelpContent> loadContents() {
        if (contents == null) {
            try (InputStream in = context.getAssets().open("help/topics.json")) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int count;
                while ((count = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, count);
                }
                JSONArray topics = new JSONArray(new String(buffer.toByteArray(), StandardCharsets.UTF_8));
                contents = new ArrayList<>();
                for (int i = 0; i < topics.length(); i++) {
                    contents.add(readTopic(topics.getJSONObject(i)));
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("help topics cannot be read", e);
            }
        }
        return new ArrayList<>(contents);
    }

    private static HelpContent readTopic(JSONObject topic) throws JSONException {
        JSONArray tags = topic.getJSONArray("tags");
        String[] tagValues = new String[tags.length()];
        for (int i = 0; i < tagValues.length; i++) {
            tagValues[i] = tags.getString(i);
        }
        JSONArray elements = topic.getJSONArray("elements");
        BodyElement[] body = new BodyElement[elements.length()];
        for (int i = 0; i < body.length; i++) {
            JSONObject element = elements.getJSONObject(i);
            body[i] = new BodyElement(element.getInt("type"), element.optString("name", null),
                    element.optString("text", null), null, null);
        }
        return new HelpContent(topic.getString("name"), topic.getString("question"), tagValues, body,
                topic.getString("group"));
    }

    /**
     * Gives a copy of the topic with its images decoded and its links set to the topics they name.
     */
    public HelpContent load(HelpContent content) throws IOException {
        HelpContent copy = HelpContent.deepCopy(content);
        for (BodyElement element : copy.elements) {
            if (element.type == 1 && element.bitmap == null) {
                try (InputStream in = context.getAssets().open(element.name)) {
                    element.bitmap = BitmapFactory.decodeStream(in);
                }
            } else if (element.type == 2 && element.content == null) {
                for (HelpContent topic : loadContents()) {
                    if (topic.name.equals(element.name)) {
                        element.content = topic;
                    }
                }
            }
        }
        return copy;
    }
}
