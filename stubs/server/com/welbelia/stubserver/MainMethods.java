package com.welbelia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;

/**
 * The main screen's methods: the estate's disclaimer, weather and settings, the user's unread
 * count and refreshed details, the app's newest version (and its APK file), and the door-access
 * log upload.
 */
class MainMethods {

    static void register(final StubServer server) {
        server.register("GetUnReadMsgCount", request -> {
            String userId = server.requireUser(request).get("UserId").getAsString();
            int count = 0;
            for (JsonElement e : server.array("main_inbox")) {
                JsonObject msg = e.getAsJsonObject();
                if (userId.equals(msg.get("UserId").getAsString()) && !msg.get("IsRead").getAsBoolean()) {
                    count++;
                }
            }
            return new JsonPrimitive(count);
        });
        server.register("GetDisclaimer", request -> {
            JsonObject estate = estate(server, request);
            JsonObject answer = new JsonObject();
            answer.add("DisclaimText", estate.get("DisclaimText"));
            answer.add("LocationName", estate.get("LocationName"));
            return answer;
        });
        server.register("GetWeather", request -> {
            JsonObject weather = server.find("main_weather", "District", estate(server, request).get("District").getAsString());
            if (weather == null) {
                throw new StubServer.Fail(StubServer.CODE_FAIL, "No weather for the district");
            }
            return weather;
        });
        server.register("GetUserSettingInfo", request -> {
            JsonObject answer = new JsonObject();
            answer.add("AndroidAppLogo", estate(server, request).get("AndroidAppLogo"));
            return answer;
        });
        server.register("GetSettingInfoDetail", request -> {
            String id = request.str("SettingInfoId");
            if (id == null || id.isEmpty()) {
                id = estate(server, request).get("SettingInfoId").getAsString();
            }
            return server.find("settinginfo", "SettingInfoId", id);
        });
        server.register("GetUserInfoV3", request -> {
            JsonObject user = server.find("users", "UserId", String.valueOf(request.str("UserId")));
            if (user == null) {
                throw new StubServer.Fail(StubServer.CODE_FAIL, "No such user");
            }
            JsonObject answer = new JsonObject();
            // A password change gives the user a new token, so the old one tells of it.
            boolean changed = !user.get("UserToken").getAsString().equals(request.str("UserToken"));
            answer.addProperty("IsPasswordChanged", changed);
            if (!changed) {
                JsonObject copy = user.deepCopy();
                copy.remove("Password");
                answer.add("User", copy);
            }
            return answer;
        });
        server.register("GetAppVersionInfo", request -> {
            JsonObject version = server.object("main_version");
            if (!version.get("AuthKey").getAsString().equals(request.str("AuthKey"))
                    || !version.get("PackageName").getAsString().equals(request.str("PackageName"))) {
                throw new StubServer.Fail(StubServer.CODE_FAIL, "Unknown app");
            }
            JsonObject answer = version.deepCopy();
            answer.remove("AuthKey");
            String file = answer.remove("ApkFile").getAsString();
            answer.addProperty("ApkUrl", server.putFile(file, ("APK " + answer.get("VersionName").getAsString()).getBytes(StandardCharsets.UTF_8)));
            return answer;
        });
        server.register("UploadAccessLogFile", request -> {
            JsonObject user = server.requireUser(request);
            if (server.table("main_accesslogs") == null) {
                server.putTable("main_accesslogs", new JsonArray());
            }
            JsonObject log = new JsonObject();
            log.add("UserId", user.get("UserId"));
            log.addProperty("FileName", request.str("FileName"));
            log.addProperty("Content", request.str("Content"));
            log.addProperty("Remark", request.str("Remark"));
            server.array("main_accesslogs").add(log);
            return new JsonPrimitive(request.str("FileName"));
        });
    }

    /** The estate the request names by its AppEstateId. */
    private static JsonObject estate(StubServer server, StubServer.Request request) throws StubServer.Fail {
        JsonObject estate = server.find("main_estates", "AppEstateId", String.valueOf(request.str("AppEstateId")));
        if (estate == null) {
            throw new StubServer.Fail(StubServer.CODE_FAIL, "No such estate");
        }
        return estate;
    }
}
