/*
 * Keeps four registries, keyed by id in insertion order, for video, image, text and audio
 * resources, behind a lazily created singleton. Video, image and audio registration take JSON or
 * plain arguments and all go through putResource. Text registration builds a TextResource from
 * JSON and checks it directly. The package-private find methods serve stages such as MusicStage.
 * release empties every registry. Only getInstance is synchronized.
 */
package com.zenvelor.timeline;

import android.text.TextUtils;

import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.util.JsonUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class ResourceManager {
    private static ResourceManager instance;

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    private final LinkedHashMap<String, MediaResource> videos = new LinkedHashMap<String, MediaResource>();
    private final LinkedHashMap<String, MediaResource> images = new LinkedHashMap<String, MediaResource>();
    private final LinkedHashMap<String, TextResource> texts = new LinkedHashMap<String, TextResource>();
    private final LinkedHashMap<String, MediaResource> audios = new LinkedHashMap<String, MediaResource>();

    private ResourceManager() {
    }

    public void registerVideo(JSONObject json) throws Exception {
        // Missing keys default to empty strings, which putResource then rejects.
        String resourceId = JsonUtil.getParameterFromJson(json, "id", "");
        String name = JsonUtil.getParameterFromJson(json, "name", "");
        String path = JsonUtil.getParameterFromJson(json, "path", "");
        registerVideo(resourceId, name, path);
    }

    public void registerVideo(String id, String path) throws Exception {
        registerVideo(id, "", path);
    }

    public void registerVideo(String id, String name, String path) throws Exception {
        putResource(id, name, path, videos);
    }

    /**
     * Removing an id that is not registered does nothing.
     */
    public void unregisterVideo(String id) {
        videos.remove(id);
    }

    MediaResource findVideo(String id) {
        return videos.get(id);
    }

    public void registerImage(JSONObject json) throws Exception {
        String resourceId = JsonUtil.getParameterFromJson(json, "id", "");
        String name = JsonUtil.getParameterFromJson(json, "name", "");
        String path = JsonUtil.getParameterFromJson(json, "path", "");
        registerImage(resourceId, name, path);
    }

    public void registerImage(String id, String path) throws Exception {
        registerImage(id, "", path);
    }

    public void registerImage(String id, String name, String path) throws Exception {
        putResource(id, name, path, images);
    }

    public void unregisterImage(String id) {
        images.remove(id);
    }

    MediaResource findImage(String id) {
        return images.get(id);
    }

    private void putResource(String resourceId, String name, String path, HashMap<String, MediaResource> map)
            throws Exception {
        // The id and path are required. A null or empty name is stored as an empty string.
        if (TextUtils.isEmpty(resourceId) || TextUtils.isEmpty(path)) {
            throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_ID_PATH_ILLEGAL, "resourceId和path均不可为空");
        }
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        // Re-registering an existing id updates the same MediaResource object in place. For
        // example, registering "bgm" with path a and then with path b leaves one object whose path
        // is b.
        MediaResource mediaResource = map.get(resourceId);
        if (mediaResource == null) {
            mediaResource = new MediaResource();
        }
        mediaResource.id = resourceId;
        mediaResource.name = name;
        mediaResource.path = path;

        //将MediaResource对象添加到资源管理对象中
        map.put(resourceId, mediaResource);
    }

    public void registerText(JSONObject json) throws Exception {
        TextResource resource = new TextResource(json);
        // A text resource needs an id and a path, and its size must not be negative. A duplicate
        // id replaces the earlier object outright, unlike putResource.
        if (TextUtils.isEmpty(resource.id) || TextUtils.isEmpty(resource.path) || resource.size < 0) {
            throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_ID_PATH_ILLEGAL, "resourceId和path均不可为空，且size不可小于0");
        }
        texts.put(resource.id, resource);
    }

    public void unregisterText(String id) {
        texts.remove(id);
    }

    TextResource findText(String id) {
        return texts.get(id);
    }

    public void registerAudio(JSONObject json) throws Exception {
        String resourceId = JsonUtil.getParameterFromJson(json, "id", "");
        String name = JsonUtil.getParameterFromJson(json, "name", "");
        String path = JsonUtil.getParameterFromJson(json, "path", "");
        registerAudio(resourceId, name, path);
    }

    public void registerAudio(String id, String path) throws Exception {
        registerAudio(id, "", path);
    }

    public void registerAudio(String id, String name, String path) throws Exception {
        putResource(id, name, path, audios);
    }

    public void unregisterAudio(String id) {
        audios.remove(id);
    }

    MediaResource findAudio(String id) {
        return audios.get(id);
    }

    /**
     * Clears all four registries but keeps the singleton, so later registrations reuse the same
     * instance.
     */
    public void release() {
        videos.clear();
        images.clear();
        texts.clear();
        audios.clear();
    }
}
