package com.welbelia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The loyalty stamps' methods: the user's stamp count, the stamp rules, the user's stamp records
 * (newest first, paged from the server time of the first page) and one record.
 */
class StampsMethods {

    static void register(final StubServer server) {
        server.register("GetMyStamps", request -> {
            long stamps = 0;
            for (JsonObject record : records(server, server.requireUser(request), null)) {
                long n = record.get("Stamps").getAsLong();
                stamps += record.get("Type").getAsInt() == 2 ? -n : n;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("Stamps", stamps);
            return answer;
        });
        server.register("GetRuleInfoVJ", request -> server.find("stamps_rules", "RuleType", String.valueOf(request.num("RuleType", 0))));
        server.register("GetStampList", request -> {
            JsonObject user = server.requireUser(request);
            String serverTime = request.str("CurrentServerTime");
            if (serverTime == null || serverTime.isEmpty()) {
                serverTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
            }
            List<JsonObject> records = records(server, user, serverTime);
            records.sort((a, b) -> b.get("AddTime").getAsString().compareTo(a.get("AddTime").getAsString()));
            JsonArray items = new JsonArray();
            for (JsonObject record : records) {
                JsonObject item = record.deepCopy();
                item.addProperty("CurrentServerTime", serverTime);
                items.add(item);
            }
            return StubServer.page(items, request.num("page", 1));
        });
        server.register("GetStampsDetail", request -> server.find("stamps_records", "UserStampRecordId", String.valueOf(request.str("UserStampRecordId"))));
    }

    /** The user's records added no later than {@code until} (ISO local time), or all for null. */
    private static List<JsonObject> records(StubServer server, JsonObject user, String until) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : server.array("stamps_records")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("UserId").getAsString().equals(user.get("UserId").getAsString())
                    && (until == null || record.get("AddTime").getAsString().compareTo(until) <= 0)) {
                records.add(record);
            }
        }
        return records;
    }
}
