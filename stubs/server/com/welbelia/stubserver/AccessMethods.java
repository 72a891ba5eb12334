package com.welbelia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The access-control methods: the user's open-door detail (staff or not, and the doors the user
 * may open now: a staff member's permitted doors and the doors of bookings under way), the door
 * information list (the doors of bookings not ended), the access credentials (the bookings) and
 * the open-door records.
 */
class AccessMethods {

    static void register(final StubServer server) {
        server.register("GetOpenDoorUserDetail", request -> {
            JsonObject user = server.requireUser(request);
            JsonArray doors = new JsonArray();
            JsonElement permission = user.get("OpenDoorPermission");
            if (permission != null) {
                for (JsonElement door : permission.getAsJsonArray()) {
                    doors.add(server.find("access_doors", "DoorId", door.getAsJsonObject().get("DoorId").getAsString()));
                }
            }
            String now = now();
            for (JsonObject booking : bookings(server, user, "")) {
                if (booking.get("StartTime").getAsString().compareTo(now) <= 0 && booking.get("EndTime").getAsString().compareTo(now) >= 0) {
                    doors.add(server.find("access_doors", "DoorId", booking.get("DoorId").getAsString()));
                }
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("IsStaff", user.get("UserType").getAsInt() == 2);
            detail.addProperty("AppEstateId", request.str("AppEstateId"));
            detail.add("DoorBeen", doors);
            return detail;
        });
        server.register("GetOpenDoorInfoList", request -> {
            JsonArray doors = new JsonArray();
            String now = now();
            for (JsonObject booking : bookings(server, server.requireUser(request), "")) {
                JsonObject door = server.find("access_doors", "DoorId", booking.get("DoorId").getAsString());
                if (booking.get("EndTime").getAsString().compareTo(now) >= 0 && !doors.contains(door)) {
                    doors.add(door);
                }
            }
            return doors;
        });
        server.register("GetAccessCredentialsList", request -> {
            JsonArray credentials = new JsonArray();
            for (JsonObject booking : bookings(server, server.requireUser(request), request.str("DoorId"))) {
                JsonObject credential = new JsonObject();
                credential.add("CredentialId", booking.get("BookingId"));
                credential.add("DoorId", booking.get("DoorId"));
                credential.add("DoorName", server.find("access_doors", "DoorId", booking.get("DoorId").getAsString()).get("ChiName"));
                credential.add("StartTime", booking.get("StartTime"));
                credential.add("EndTime", booking.get("EndTime"));
                credentials.add(credential);
            }
            return StubServer.page(credentials, request.num("page", 1));
        });
        server.register("OpenDoorRecord", request -> {
            JsonObject record = new JsonObject();
            record.add("UserId", server.requireUser(request).get("UserId"));
            record.addProperty("DeviceName", request.str("DeviceName"));
            record.addProperty("Message", request.str("Message"));
            record.addProperty("Time", now());
            server.array("access_records").add(record);
            return record;
        });
    }

    /** The user's bookings, of one door or (null or empty) of every door. */
    private static Iterable<JsonObject> bookings(StubServer server, JsonObject user, String doorId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : server.array("access_bookings")) {
            JsonObject booking = e.getAsJsonObject();
            if (booking.get("UserId").equals(user.get("UserId"))
                    && (doorId == null || doorId.isEmpty() || doorId.equals(booking.get("DoorId").getAsString()))) {
                result.add(booking);
            }
        }
        return result;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME).substring(0, 19);
    }
}
