package co.tallato.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The look of an activated ticket for one event: its animated images, their directions and the
 * screen colours. colors holds six "#RRGGBB" colours in the order NativeV3Fragment reads them:
 * middle tapped, bottom tapped, top moving arrow, middle initial, bottom initial, top background.
 */
public class V3 {

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("animation_image_uuids")
    private ArrayList<String> animationImageUuids = new ArrayList<>();

    /** Direction each animation image moves in, one per image. */
    @SerializedName("animation_directions")
    private List<Integer> animationDirections = new ArrayList<>();

    @SerializedName("colors")
    private List<String> colors = new ArrayList<>();

    @SerializedName("v3_text_color")
    private V3TextColor v3TextColor;

    public String getUuid() {
        return uuid;
    }

    public ArrayList<String> getAnimationImageUuids() {
        return animationImageUuids;
    }

    public List<Integer> getAnimationDirections() {
        return animationDirections;
    }

    public List<String> getColors() {
        return colors;
    }

    public V3TextColor getV3TextColor() {
        return v3TextColor;
    }
}
