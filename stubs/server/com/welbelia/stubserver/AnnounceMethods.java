package com.welbelia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The announce module's methods: the estate's announcement classes, the announcements of a class
 * (each marked read or not for the user), one announcement (which reading marks read) and the
 * user's signer information for a QR code.
 */
class AnnounceMethods {

    static void register(final StubServer server) {
        server.register("GetAnnounceClassList", request -> {
            server.requireUser(request);
            JsonArray classes = new JsonArray();
            for (JsonElement e : server.array("announce_classes")) {
                if (e.getAsJsonObject().get("AppEstateId").getAsString().equals(request.str("AppEstateId"))) {
                    classes.add(e);
                }
            }
            return classes;
        });
        server.register("GetAnnounceItemList", request -> {
            String userId = server.requireUser(request).get("UserId").getAsString();
            JsonArray items = new JsonArray();
            for (JsonElement e : server.array("announce_items")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("ClassId").getAsLong() == request.num("ClassId", 0) && item.get("Type").getAsLong() == request.num("Type", 0)) {
                    JsonObject row = item.deepCopy();
                    row.remove("Content");
                    row.addProperty("IsRead", isRead(server, userId, item.get("AnnounceId").getAsLong()));
                    items.add(row);
                }
            }
            return items;
        });
        server.register("GetAnnounceDetail", request -> {
            String userId = server.requireUser(request).get("UserId").getAsString();
            JsonObject item = server.find("announce_items", "AnnounceId", String.valueOf(request.num("AnnounceId", 0)));
            if (item == null || item.get("Type").getAsLong() != request.num("Type", 0)) {
                throw new StubServer.Fail(StubServer.CODE_FAIL, "This announcement is not available");
            }
            long announceId = item.get("AnnounceId").getAsLong();
            if (!isRead(server, userId, announceId)) {
                JsonObject read = new JsonObject();
                read.addProperty("UserId", userId);
                read.addProperty("AnnounceId", announceId);
                server.array("announce_reads").add(read);
            }
            JsonObject detail = item.deepCopy();
            detail.addProperty("IsRead", true);
            return detail;
        });
        server.register("GetAnnounceSignerInfo", request -> {
            String userId = server.requireUser(request).get("UserId").getAsString();
            for (JsonElement e : server.array("announce_signers")) {
                JsonObject signer = e.getAsJsonObject();
                if (signer.get("QRCode").getAsString().equals(request.str("QRCode")) && signer.get("UserId").getAsString().equals(userId)) {
                    return signer;
                }
            }
            return null;
        });
    }

    private static boolean isRead(StubServer server, String userId, long announceId) {
        for (JsonElement e : server.array("announce_reads")) {
            JsonObject read = e.getAsJsonObject();
            if (read.get("UserId").getAsString().equals(userId) && read.get("AnnounceId").getAsLong() == announceId) {
                return true;
            }
        }
        return false;
    }
}
