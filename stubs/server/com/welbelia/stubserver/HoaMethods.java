package com.welbelia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * The handover appointment's methods: the offered dates and their time slots with the places
 * booked and free (data/hoa_slots.json), the estate's texts by type and language
 * (data/hoa_other_info.json), and bookings (kept in the hoa_bookings table). A booking takes one
 * free place of its slot; a user's earlier booking is cancelled and its place freed.
 */
class HoaMethods {

    static final long STATUS_1_CANCEL = 1;
    static final long STATUS_2_BOOK_SUCC = 2;

    static void register(final StubServer server) {
        server.register("GetHandoverHouseDateList", request -> {
            server.requireUser(request);
            Map<String, Long> freeByDate = new TreeMap<>();
            for (JsonElement e : server.array("hoa_slots")) {
                JsonObject slot = e.getAsJsonObject();
                freeByDate.merge(slot.get("HandoverHouseDate").getAsString(), free(slot), Long::sum);
            }
            JsonArray dates = new JsonArray();
            for (Map.Entry<String, Long> entry : freeByDate.entrySet()) {
                JsonObject date = new JsonObject();
                date.addProperty("HandoverHouseDate", entry.getKey());
                date.addProperty("CanBookQuantity", entry.getValue());
                dates.add(date);
            }
            return dates;
        });
        server.register("GetHandoverHouseList", request -> {
            server.requireUser(request);
            JsonArray slots = new JsonArray();
            for (JsonElement e : server.array("hoa_slots")) {
                JsonObject slot = e.getAsJsonObject();
                if (slot.get("HandoverHouseDate").getAsString().equals(request.str("HandoverHouseDate"))) {
                    JsonObject answer = slot.deepCopy();
                    answer.addProperty("CanBookQuantity", free(slot));
                    slots.add(answer);
                }
            }
            return slots;
        });
        server.register("GetOtherInfo", request -> {
            for (JsonElement e : server.array("hoa_other_info")) {
                JsonObject info = e.getAsJsonObject();
                if (info.get("Type").getAsLong() == request.num("Type", 0) && info.get("Language").getAsLong() == request.num("Language", 1)) {
                    return info;
                }
            }
            return null;
        });
        server.register("BookHandoverHouse", request -> {
            JsonObject user = server.requireUser(request);
            JsonObject slot = server.find("hoa_slots", "HandoverHouseId", String.valueOf(request.str("HandoverHouseId")));
            if (slot == null) {
                return BasicMethods.result(0, "No such time slot");
            }
            String name = request.str("NameOfOwner");
            if (name == null || name.trim().isEmpty()) {
                return BasicMethods.result(0, "Please fill in the name of the owner");
            }
            if (request.json.has("FeederVehicle") && request.json.get("FeederVehicle").getAsBoolean()
                    && !String.valueOf(request.str("Quantity")).matches("[1-9]\\d*")) {
                return BasicMethods.result(0, "Please fill in the number of shuttle bus passengers");
            }
            if (free(slot) <= 0) {
                return BasicMethods.result(2, "No places are left in this time slot");
            }
            String userId = user.get("UserId").getAsString();
            for (JsonElement e : server.array("hoa_bookings")) {
                JsonObject booking = e.getAsJsonObject();
                if (booking.get("UserId").getAsString().equals(userId) && booking.get("Status").getAsLong() == STATUS_2_BOOK_SUCC) {
                    booking.addProperty("Status", STATUS_1_CANCEL);
                    JsonObject earlierSlot = server.find("hoa_slots", "HandoverHouseId", booking.get("HandoverHouseId").getAsString());
                    earlierSlot.addProperty("BookedQuantity", earlierSlot.get("BookedQuantity").getAsLong() - 1);
                }
            }
            slot.addProperty("BookedQuantity", slot.get("BookedQuantity").getAsLong() + 1);
            JsonObject booking = request.json.deepCopy();
            booking.remove("MasterSecret");
            booking.remove("UserToken");
            booking.addProperty("HandoverHouseRecordId", String.valueOf(server.array("hoa_bookings").size() + 1));
            booking.addProperty("UserId", userId);
            for (String key : new String[]{"HandoverHouseDate", "StartTime", "EndTime"}) {
                booking.add(key, slot.get(key));
            }
            booking.addProperty("Status", STATUS_2_BOOK_SUCC);
            server.array("hoa_bookings").add(booking);
            return BasicMethods.result(1, "Your handover appointment is booked");
        });
    }

    /** The places of a slot not booked yet. */
    static long free(JsonObject slot) {
        return slot.get("LimitQuantity").getAsLong() - slot.get("BookedQuantity").getAsLong();
    }
}
