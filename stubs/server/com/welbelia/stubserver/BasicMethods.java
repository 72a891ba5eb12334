package com.welbelia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The basic module's methods: login, the estate's setting information and the web page addresses.
 */
class BasicMethods {

    static void register(final StubServer server) {
        server.register("UserLogin", request -> {
            JsonObject user = server.find("users", "UserName", String.valueOf(request.str("UserName")));
            if (user == null || !user.get("Password").getAsString().equals(request.str("Password"))) {
                throw new StubServer.Fail(StubServer.CODE_FAIL, "Wrong user name or password");
            }
            JsonObject answer = user.deepCopy();
            answer.remove("Password");
            return answer;
        });
        server.register("GetSettingInfoDetail", request -> server.find("settinginfo", "SettingInfoId", String.valueOf(request.str("SettingInfoId"))));
        server.register("GetSettingInfoList", request -> {
            if (server.array("settinginfo").size() == 0) {
                throw new StubServer.Fail(StubServer.CODE_NO_MORE, "No data");
            }
            return server.array("settinginfo");
        });
        server.register("GetSettingInfoMultiList", request -> {
            String status = request.str("StatusId");
            JsonArray matching = new JsonArray();
            for (JsonElement e : server.array("settinginfo")) {
                if (status == null || status.isEmpty() || status.equals(e.getAsJsonObject().get("StatusId").getAsString())) {
                    matching.add(e);
                }
            }
            return StubServer.page(matching, request.num("page", 1));
        });
        server.register("UploadSettingInfo", request -> {
            String name = request.str("Name");
            if (name == null || name.trim().isEmpty()) {
                return result(0, null);
            }
            String id = request.str("SettingInfoId");
            for (JsonElement e : server.array("settinginfo")) {
                JsonObject record = e.getAsJsonObject();
                if (name.equals(record.get("Name").getAsString()) && !record.get("SettingInfoId").getAsString().equals(id)) {
                    return result(0, "The name is already in use");
                }
            }
            JsonObject record = id == null ? null : server.find("settinginfo", "SettingInfoId", id);
            if (record == null) {
                record = new JsonObject();
                record.addProperty("SettingInfoId", String.valueOf(server.array("settinginfo").size() + 1));
                record.addProperty("StatusId", "1");
                record.addProperty("CurrentServerTime", "2026-12-01T08:00:00");
                server.array("settinginfo").add(record);
            }
            record.addProperty("Name", name);
            return result(1, "Saved");
        });
        server.register("EditSettingInfo", request -> {
            server.requireUser(request);
            JsonObject record = server.find("settinginfo", "SettingInfoId", String.valueOf(request.str("SettingInfoId")));
            return record == null ? result(0, "No such record") : result(1, "Saved");
        });
        server.register("GetWebUrl", request -> {
            server.requireUser(request);
            String estateId = request.str("EstateId");
            if (estateId == null || estateId.isEmpty()) {
                // No estate named: the app's own (its AppEstateId's).
                estateId = server.object("estate").get("EstateId").getAsString();
            }
            for (JsonElement e : server.array("weburls")) {
                JsonObject url = e.getAsJsonObject();
                if (url.get("UrlType").getAsLong() == request.num("UrlType", 0) && url.get("EstateId").getAsString().equals(estateId)) {
                    return url;
                }
            }
            return null;
        });
    }

    static JsonObject result(int type, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("ResultType", type);
        result.add("ResultMessage", message == null ? null : new JsonPrimitive(message));
        return result;
    }
}
