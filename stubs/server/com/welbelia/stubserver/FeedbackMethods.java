package com.welbelia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

/**
 * The repair feedback module's methods: the class levels, the user's records (newest first, paged),
 * a record's detail and a new record with its pictures, which are kept as files and listed after.
 */
class FeedbackMethods {
    private static final String[] LEVELS = {"One", "Two", "Three"};

    static void register(final StubServer server) {
        server.register("GetMalfunctionTypeList", request -> server.array("feedback_types"));
        server.register("GetMalfunctionMultiList", request -> {
            String userId = server.requireUser(request).get("UserId").getAsString();
            String now = now();
            JsonArray records = server.array("feedback_records");
            JsonArray mine = new JsonArray();
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject record = records.get(i).getAsJsonObject();
                if (userId.equals(record.get("UserId").getAsString())) {
                    JsonObject answer = record.deepCopy();
                    answer.addProperty("CurrentServerTime", request.str("CurrentServerTime") == null ? now : request.str("CurrentServerTime"));
                    mine.add(answer);
                }
            }
            return StubServer.page(mine, request.num("page", 1));
        });
        server.register("GetMalfunctionDetail", request -> {
            String userId = server.requireUser(request).get("UserId").getAsString();
            JsonObject record = server.find("feedback_records", "MalfunctionId", String.valueOf(request.str("MalfunctionId")));
            return record == null || !userId.equals(record.get("UserId").getAsString()) ? null : record;
        });
        server.register("UploadMalfunction", request -> {
            String userId = server.requireUser(request).get("UserId").getAsString();
            if (blank(request.str("Title"))) {
                throw new StubServer.Fail(StubServer.CODE_FAIL, "Please describe the problem");
            }
            if (blank(request.str("ContactName")) || blank(request.str("ContactNumber"))) {
                throw new StubServer.Fail(StubServer.CODE_FAIL, "Please give a contact name and number");
            }
            String email = request.str("ContactEmailAddress");
            if (!blank(email) && !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new StubServer.Fail(StubServer.CODE_FAIL, "The e-mail address is not valid");
            }
            JsonArray items = request.json.has("MalfunctionImage") ? request.json.getAsJsonArray("MalfunctionImage") : new JsonArray();
            if (items.size() > 3) {
                throw new StubServer.Fail(StubServer.CODE_FAIL, "At most 3 pictures");
            }
            JsonArray records = server.array("feedback_records");
            String id = "M" + (1001 + records.size());
            JsonObject record = new JsonObject();
            record.addProperty("MalfunctionId", id);
            record.addProperty("UserId", userId);
            record.addProperty("Title", request.str("Title").trim());
            record.addProperty("AddTime", now());
            JsonArray types = server.array("feedback_types");
            for (int level = 0; level < LEVELS.length && level < types.size(); level++) {
                String classId = request.str("MalfunctionClass" + LEVELS[level] + "Id");
                if (classId == null) {
                    continue;
                }
                JsonObject type = types.get(level).getAsJsonObject();
                JsonObject malClass = null;
                for (JsonElement e : type.getAsJsonArray("Classes")) {
                    if (classId.equals(e.getAsJsonObject().get("ClassId").getAsString())) {
                        malClass = e.getAsJsonObject();
                    }
                }
                if (malClass == null) {
                    throw new StubServer.Fail(StubServer.CODE_FAIL, "Unknown " + type.get("Name").getAsString());
                }
                record.add("MalfunctionType" + LEVELS[level] + "Name", type.get("Name"));
                record.addProperty("MalfunctionClass" + LEVELS[level] + "Id", classId);
                record.add("MalfunctionClass" + LEVELS[level] + "Name", malClass.get("Name"));
            }
            for (String key : new String[]{"ContactName", "ContactNumber", "ContactEmailAddress", "ContactSalutation"}) {
                record.addProperty(key, request.str(key));
            }
            record.addProperty("IsNeedReply", request.json.has("IsNeedReply") && request.json.get("IsNeedReply").getAsBoolean());
            JsonArray stored = new JsonArray();
            for (int i = 0; i < items.size(); i++) {
                JsonObject item = items.get(i).getAsJsonObject();
                JsonObject storedItem = new JsonObject();
                storedItem.add("Content", item.get("Content"));
                JsonElement data = item.get("ImageData");
                byte[] bytes = data == null || data.isJsonNull() ? new byte[0] : Base64.getDecoder().decode(data.getAsString());
                storedItem.addProperty("ImageUrl", server.putFile("feedback_" + id + "_" + i + ".jpg", bytes));
                stored.add(storedItem);
            }
            record.add("MalfunctionImage", stored);
            records.add(record);
            return BasicMethods.result(1, "Your feedback has been submitted");
        });
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }
}
