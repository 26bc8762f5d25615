package backend;

import backend.BackendServer.Account;
import backend.BackendServer.ApiError;
import backend.BackendServer.Part;
import backend.BackendServer.Request;
import backend.BackendServer.Session;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reception endpoints of the stand-in backend: the vehicle check-in list and its statistics, a
 * reception's detail (maintenance forecast, history, recommended parts, photos, checklist), the
 * car owner's info, customer labels and unused campaign orders.
 *
 * State is seeded from reception.json (the check-ins, with days relative to today),
 * reception-cars.json (cars, owners, history, labels, orders) and reception-catalog.json (labels,
 * checklist items, recommended repairs, parts). Status of a reception: 1 waiting, 2 taken by an
 * SA (started), 3 done (checklist submitted).
 */
public class ReceptionApi {
    static final String NOT_FOUND = "40401";
    static final String NOT_ALLOWED = "40301";
    static final String TAKEN = "40901";
    static final int MAX_FILES = 9;
    static final String NO_DEFECT = "无异常";

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter AXIS = DateTimeFormatter.ofPattern("MM-dd");

    // ---------------------------------------------------------------- seed shapes

    static class HistoryEntry {
        String orderId;
        int day;
        double miles;
        int selfMaintain;
        String repairType;
        List<String> parts = new ArrayList<>();
    }

    static class UnusedOrder {
        String uid;
        String repairCode;
        String repairName;
        int remainCount;
        int expireDay;
    }

    static class Car {
        String carId;
        String plateId;
        String plateType;
        String customerName;
        String customerMobile;
        String addressArea;
        String carModelName;
        String carAge;
        int leaveSymbol;
        /** User id of the SA of the car's previous visit. */
        String lastSa;
        Integer lastMaintDay;
        Integer lastMaintKm;
        int maintIntervalDays;
        int maintIntervalKm;
        int dailyKm;
        List<String> repairRecommend = new ArrayList<>();
        List<String> partRecommend = new ArrayList<>();
        List<HistoryEntry> history = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<UnusedOrder> unusedOrders = new ArrayList<>();

        /** No customer record yet: the car's first visit. */
        boolean isNew() {
            return lastMaintKm == null;
        }
    }

    static class StoredFile {
        String objectKey;
        String fileUrl;
    }

    static class Reception {
        String uid;
        String storeId;
        String carId;
        int day;
        String arrive;
        int status;
        /** User id of the SA who took it; null while waiting. */
        String sa;
        Integer startAfter;
        Integer duration;

        transient LocalDateTime createTime;
        transient LocalDateTime receptionTime;
        transient LocalDateTime finishTime;
        transient String mileageForecast;
        transient List<StoredFile> files = new ArrayList<>();
        transient Set<String> additions = new LinkedHashSet<>();
    }

    static class Label {
        String uid;
        String labelName;
    }

    static class Addition {
        String additionId;
        String additionName;
    }

    static class Repair {
        String repairId;
        String repairName;
        String repairContent;
    }

    static class PartItem {
        String partId;
        String repairItemTypeName;
        String partCategory;
        String partClass;
        String mileageDesc;
        String speech;
    }

    static class Catalog {
        List<Label> labels;
        List<Addition> additions;
        List<Repair> repairs;
        List<PartItem> parts;
    }

    // ---------------------------------------------------------------- state

    private final BackendServer s;
    private final LocalDate today = LocalDate.now();
    private final Map<String, Reception> receptions = new LinkedHashMap<>();
    private final Map<String, Car> cars = new LinkedHashMap<>();
    private final Catalog catalog;
    private int fileCounter;

    private ReceptionApi(BackendServer s) throws IOException {
        this.s = s;
        for (JsonElement e : s.readData("reception-cars.json").getAsJsonObject().getAsJsonArray("cars")) {
            Car car = BackendServer.GSON.fromJson(e, Car.class);
            cars.put(car.carId, car);
        }
        catalog = BackendServer.GSON.fromJson(s.readData("reception-catalog.json"), Catalog.class);
        for (JsonElement e : s.readData("reception.json").getAsJsonObject().getAsJsonArray("receptions")) {
            Reception r = BackendServer.GSON.fromJson(e, Reception.class);
            r.files = new ArrayList<>();
            r.additions = new LinkedHashSet<>();
            r.createTime = LocalDateTime.of(today.plusDays(r.day), LocalTime.parse(r.arrive));
            if (r.sa != null) {
                r.receptionTime = r.createTime.plusMinutes(r.startAfter != null ? r.startAfter : 0);
            }
            if (r.status == 3) {
                r.finishTime = r.receptionTime.plusMinutes(r.duration != null ? r.duration : 0);
                r.additions.add(catalog.additions.get(0).additionId);
            }
            r.mileageForecast = forecastMileage(cars.get(r.carId), r.createTime.toLocalDate());
            receptions.put(r.uid, r);
        }
    }

    public static void register(final BackendServer s) throws IOException {
        final ReceptionApi api = new ReceptionApi(s);

        s.post("reception-center/app/query/page", api::queryPage);
        s.get("reception-center/app/query", req -> api.detail(api.reception(req), req.session()));
        s.post("reception-center/reception", api::start);
        s.get("reception-center/app/todayStatistics", req -> api.statistics(req.session(), 1));
        s.get("reception-center/app/7dStatistics", req -> api.statistics(req.session(), 7));
        s.get("reception-center/query/history/list", req -> api.history(api.car(api.reception(req).carId)));
        s.post("reception-center/upload/mileage", api::uploadMileage);
        s.get("reception-center/app/query/part", req -> api.parts(api.reception(req)));
        s.get("reception-center/app/query/file", req -> api.files(api.reception(req)));
        s.post("reception-center/upload/file", api::uploadFile);
        s.post("reception-center/del/file", api::deleteFile);
        s.get("reception-center/app/query/addition", req -> api.additions(api.reception(req)));
        s.post("reception-center/submit", api::submit);

        s.get("customer-center/customer/info", req -> api.customerInfo(api.car(req.require("id"))));
        s.get("customer-center/customer/label/list/by/car/id", req -> api.carLabels(api.car(req.require("id"))));
        s.post("customer-center/customer/label/list", req -> api.labels());
        s.post("customer-center/customer/label/bind", api::bindLabels);
        s.get("data-center/repair/order/list/unused/by/car/id", req -> api.unusedOrders(api.car(req.require("id"))));
    }

    // ---------------------------------------------------------------- lookups

    /** The reception named by the uid parameter, in the signed-in user's store. */
    private Reception reception(Request req) {
        Reception r = receptions.get(req.require("uid"));
        if (r == null || !r.storeId.equals(req.session().storeId())) {
            throw new ApiError(NOT_FOUND, "接待记录不存在");
        }
        return r;
    }

    private Car car(String carId) {
        Car car = cars.get(carId);
        if (car == null) {
            throw new ApiError(NOT_FOUND, "车辆不存在");
        }
        return car;
    }

    private String userName(String userId) {
        if (userId == null) {
            return null;
        }
        for (Account account : s.accounts()) {
            if (account.userId.equals(userId)) {
                return account.userName;
            }
        }
        return userId;
    }

    /** Known cars: mileage at the last service plus the daily average since then. */
    private String forecastMileage(Car car, LocalDate day) {
        if (car.isNew()) {
            return null;
        }
        long days = ChronoUnit.DAYS.between(today.plusDays(car.lastMaintDay), day);
        return String.valueOf(car.lastMaintKm + car.dailyKm * days);
    }

    // ---------------------------------------------------------------- list and detail

    private Object queryPage(Request req) {
        Session session = req.session();
        String mobile = req.string("customerMobile");
        Integer userType = req.integer("receptionUserType");

        List<Reception> found = new ArrayList<>();
        for (Reception r : receptions.values()) {
            if (!r.storeId.equals(session.storeId())) {
                continue;
            }
            if (userType != null && userType == 1 && !session.userId().equals(r.sa)) {
                continue;
            }
            String customerMobile = car(r.carId).customerMobile;
            if (mobile != null && !mobile.trim().isEmpty()
                    && (customerMobile == null || !customerMobile.contains(mobile.trim()))) {
                continue;
            }
            found.add(r);
        }
        found.sort(Comparator.comparing((Reception r) -> r.createTime).reversed());

        List<Map<String, Object>> rows = new ArrayList<>();
        for (Reception r : req.page(found)) {
            Car car = car(r.carId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", r.uid);
            row.put("status", r.status);
            row.put("newFlag", car.isNew() ? 1 : 0);
            row.put("plateId", car.plateId);
            row.put("plateType", car.plateType);
            row.put("customerName", car.customerName);
            row.put("customerMobile", car.customerMobile);
            row.put("carAge", car.carAge);
            row.put("miles", r.mileageForecast);
            row.put("createTime", r.createTime.format(MINUTE));
            row.put("siteId", r.storeId);
            rows.add(row);
        }
        return rows;
    }

    private Map<String, Object> detail(Reception r, Session session) {
        Car car = car(r.carId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uid", r.uid);
        d.put("carId", car.carId);
        d.put("plateId", car.plateId);
        d.put("customerName", car.customerName);
        d.put("status", r.status);
        d.put("newFlag", car.isNew() ? 1 : 0);
        d.put("userFlag", session.userId().equals(r.sa) ? 1 : 0);
        d.put("receptionUserName", userName(r.sa));
        d.put("leaveSymbol", car.leaveSymbol);
        d.put("saName", userName(car.lastSa));
        d.put("lastSa", userName(car.lastSa));
        d.put("carAge", car.carAge);
        d.put("mileageForecast", r.mileageForecast);
        d.put("createTime", r.createTime.format(MINUTE));
        List<Map<String, Object>> repairs = new ArrayList<>();
        List<Map<String, Object>> parts = new ArrayList<>();
        if (!car.isNew()) {
            LocalDate arrival = r.createTime.toLocalDate();
            LocalDate lastDate = today.plusDays(car.lastMaintDay);
            LocalDate nextDate = lastDate.plusDays(car.maintIntervalDays);
            int nextKm = car.lastMaintKm + car.maintIntervalKm;
            d.put("lastMileageMaint", String.valueOf(car.lastMaintKm));
            d.put("lastDateMaint", lastDate.format(DAY));
            d.put("nextMileageMaint", String.valueOf(nextKm));
            d.put("nextDateMaint", nextDate.format(DAY));
            d.put("lastDateMaintCount", ChronoUnit.DAYS.between(lastDate, arrival) + "天");
            d.put("nextDateMaintCount", ChronoUnit.DAYS.between(arrival, nextDate) + "天");
            if (r.mileageForecast != null) {
                long forecast = Math.round(Double.parseDouble(r.mileageForecast));
                d.put("lastMileageMaintCount", (forecast - car.lastMaintKm) + "km");
                d.put("nextMileageMaintCount", (nextKm - forecast) + "km");
            }
            d.put("lastMileageDailyAvg", String.valueOf(car.dailyKm));
            for (Repair repair : catalog.repairs) {
                if (car.repairRecommend.contains(repair.repairId)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("repairId", repair.repairId);
                    m.put("repairName", repair.repairName);
                    m.put("repairContent", repair.repairContent);
                    repairs.add(m);
                }
            }
            for (PartItem part : catalog.parts) {
                if (car.partRecommend.contains(part.partId)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("partId", part.partId);
                    m.put("partName", part.partCategory);
                    parts.add(m);
                }
            }
        }
        d.put("repairRecommendList", repairs);
        d.put("partRecommendList", parts);
        return d;
    }

    /** Takes a waiting reception for the signed-in SA. */
    private Object start(Request req) {
        Reception r = reception(req);
        String userId = req.session().userId();
        if (r.status == 3) {
            throw new ApiError(NOT_ALLOWED, "该车辆已完成接待");
        }
        if (r.sa != null && !r.sa.equals(userId)) {
            throw new ApiError(TAKEN, "已被" + userName(r.sa) + "抢先接单");
        }
        if (r.sa == null) {
            r.sa = userId;
            r.status = 2;
            r.receptionTime = LocalDateTime.now();
        }
        return BackendServer.reply("接待成功", null);
    }

    private Object uploadMileage(Request req) {
        Reception r = reception(req);
        Double value = req.number("mileageForecast");
        if (value == null || value < 0) {
            throw new ApiError(BackendServer.BAD_PARAM, "请输入正确的公里数");
        }
        if (r.status != 0 && !req.session().userId().equals(r.sa)) {
            throw new ApiError(NOT_ALLOWED, "只有接待顾问可以修改里程");
        }
        r.mileageForecast = Request.asString(new JsonPrimitive(value));
        return BackendServer.reply("预计里程已修改", null);
    }

    private List<Map<String, Object>> history(Car car) {
        List<HistoryEntry> entries = new ArrayList<>(car.history);
        entries.sort(Comparator.comparingInt((HistoryEntry h) -> h.day).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (HistoryEntry h : entries) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orderId", h.orderId);
            m.put("carId", car.carId);
            m.put("repairDate", today.plusDays(h.day).format(DAY));
            m.put("miles", h.miles);
            m.put("selfMaintain", h.selfMaintain);
            m.put("repairType", h.repairType);
            m.put("maintainPartList", h.parts);
            rows.add(m);
        }
        return rows;
    }

    /** Every part of the catalog by item type; isFlag 1 marks those recommended for this car. */
    private List<Map<String, Object>> parts(Reception r) {
        Car car = car(r.carId);
        Map<String, List<Map<String, Object>>> byType = new LinkedHashMap<>();
        for (PartItem part : catalog.parts) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("partId", part.partId);
            m.put("partCategory", part.partCategory);
            m.put("partClass", part.partClass);
            m.put("repairItemType", part.repairItemTypeName);
            m.put("mileageDesc", part.mileageDesc);
            m.put("speech", part.speech);
            m.put("isFlag", car.partRecommend.contains(part.partId) ? 1 : 0);
            byType.computeIfAbsent(part.repairItemTypeName, k -> new ArrayList<>()).add(m);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byType.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("repairItemTypeName", e.getKey());
            m.put("repairTypeList", e.getValue());
            rows.add(m);
        }
        return rows;
    }

    // ---------------------------------------------------------------- photos and checklist

    /** Photos and the checklist may be changed while waiting, or by the reception's own SA. */
    private static void checkEditable(Reception r, Session session) {
        if (r.status != 1 && !session.userId().equals(r.sa)) {
            throw new ApiError(NOT_ALLOWED, "只有接待顾问可以操作");
        }
    }

    private List<StoredFile> files(Reception r) {
        return new ArrayList<>(r.files);
    }

    private Object uploadFile(Request req) {
        Reception r = reception(req);
        checkEditable(r, req.session());
        Part file = req.parts.get("file");
        if (file == null || file.data.length == 0) {
            throw new ApiError(BackendServer.BAD_PARAM, "缺少参数: file");
        }
        if (r.files.size() >= MAX_FILES) {
            throw new ApiError(NOT_ALLOWED, "最多上传" + MAX_FILES + "张照片");
        }
        String name = file.filename != null ? file.filename : "photo.png";
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png";
        StoredFile stored = new StoredFile();
        stored.objectKey = "reception-" + r.uid + "-" + (++fileCounter) + extension;
        stored.fileUrl = s.putFile(stored.objectKey, file.data);
        r.files.add(stored);
        return BackendServer.reply("上传成功", stored);
    }

    private Object deleteFile(Request req) {
        Reception r = reception(req);
        checkEditable(r, req.session());
        String key = req.require("fileId");
        if (!r.files.removeIf(f -> f.objectKey.equals(key))) {
            throw new ApiError(NOT_FOUND, "照片不存在");
        }
        return BackendServer.reply("删除成功", null);
    }

    private List<Map<String, Object>> additions(Reception r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Addition a : catalog.additions) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("additionId", a.additionId);
            m.put("additionName", a.additionName);
            m.put("bindingFlag", r.additions.contains(a.additionId) ? 1 : 0);
            rows.add(m);
        }
        return rows;
    }

    /** Stores the checked items and finishes the reception. */
    private Object submit(Request req) {
        Reception r = reception(req);
        Session session = req.session();
        checkEditable(r, session);
        JsonElement list = req.body.get("relAdditionList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw new ApiError(BackendServer.BAD_PARAM, "请选择环检项目");
        }
        Set<String> ids = new LinkedHashSet<>();
        boolean noDefect = false;
        for (JsonElement e : (JsonArray) list) {
            String id = e.isJsonObject() ? Request.asString(e.getAsJsonObject().get("additionId")) : null;
            Addition addition = null;
            for (Addition a : catalog.additions) {
                if (a.additionId.equals(id)) {
                    addition = a;
                }
            }
            if (addition == null) {
                throw new ApiError(BackendServer.BAD_PARAM, "环检项目不存在: " + id);
            }
            noDefect |= NO_DEFECT.equals(addition.additionName);
            ids.add(id);
        }
        if (noDefect && ids.size() > 1) {
            throw new ApiError(BackendServer.BAD_PARAM, "“无异常”不能与其他项目同时选择");
        }
        LocalDateTime now = LocalDateTime.now();
        if (r.sa == null) {
            r.sa = session.userId();
            r.receptionTime = now;
        }
        if (r.status != 3) {
            r.status = 3;
            r.finishTime = now;
        }
        r.additions = ids;
        return BackendServer.reply("环检结果提交成功", null);
    }

    // ---------------------------------------------------------------- statistics

    /** Counters, per-SA rows and (for more than one day) the daily chart of the last days. */
    private Map<String, Object> statistics(Session session, int days) {
        LocalDate first = today.minusDays(days - 1);
        int[] recognition = new int[days];
        int[] matching = new int[days];
        int[] reception = new int[days];
        Map<String, int[]> perSa = new LinkedHashMap<>();   // userId -> {count, finished, minutes}
        for (Reception r : receptions.values()) {
            LocalDate day = r.createTime.toLocalDate();
            if (!r.storeId.equals(session.storeId()) || day.isBefore(first) || day.isAfter(today)) {
                continue;
            }
            int i = (int) ChronoUnit.DAYS.between(first, day);
            recognition[i]++;
            if (!car(r.carId).isNew()) {
                matching[i]++;
            }
            if (r.sa != null) {
                reception[i]++;
                int[] sa = perSa.computeIfAbsent(r.sa, k -> new int[3]);
                sa[0]++;
                if (r.status == 3 && r.finishTime != null) {
                    sa[1]++;
                    sa[2] += (int) ChronoUnit.MINUTES.between(r.receptionTime, r.finishTime);
                }
            }
        }
        Map<String, Object> sum = new LinkedHashMap<>();
        sum.put("recognitionCount", total(recognition));
        sum.put("matchingCount", total(matching));
        sum.put("receptionCount", total(reception));

        List<Map<String, Object>> saRows = new ArrayList<>();
        for (Map.Entry<String, int[]> e : perSa.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sa", userName(e.getKey()));
            m.put("receptionCount", e.getValue()[0]);
            m.put("averageTime", e.getValue()[1] == 0 ? 0 : Math.round((float) e.getValue()[2] / e.getValue()[1]));
            saRows.add(m);
        }

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sumData", sum);
        if (days > 1) {
            List<String> axis = new ArrayList<>();
            for (int i = 0; i < days; i++) {
                axis.add(first.plusDays(i).format(AXIS));
            }
            Map<String, Object> series = new LinkedHashMap<>();
            series.put("recognitionCount", recognition);
            series.put("matchingCount", matching);
            series.put("receptionCount", reception);
            Map<String, Object> graph = new LinkedHashMap<>();
            graph.put("axisDataList", axis);
            graph.put("dataList", series);
            data.put("graphData", graph);
        }
        data.put("saReceptionList", saRows);
        return data;
    }

    private static int total(int[] values) {
        int sum = 0;
        for (int v : values) {
            sum += v;
        }
        return sum;
    }

    // ---------------------------------------------------------------- customers and labels

    private Map<String, Object> customerInfo(Car car) {
        Map<String, Object> basic = new LinkedHashMap<>();
        basic.put("customerName", car.customerName);
        basic.put("plateId", car.plateId);
        basic.put("inviteMobile", car.customerMobile);
        basic.put("addressArea", car.addressArea);
        basic.put("carModelName", car.carModelName);
        basic.put("carAge", car.carAge);
        Map<String, Object> prediction = new LinkedHashMap<>();
        prediction.put("lastSa", userName(car.lastSa));
        prediction.put("leaveSymbol", car.leaveSymbol);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("basicInfo", basic);
        data.put("predictionInfo", prediction);
        return data;
    }

    private List<Label> labels() {
        return new ArrayList<>(catalog.labels);
    }

    private List<Label> carLabels(Car car) {
        List<Label> found = new ArrayList<>();
        for (String id : car.labels) {
            for (Label label : catalog.labels) {
                if (label.uid.equals(id)) {
                    found.add(label);
                }
            }
        }
        return found;
    }

    private Object bindLabels(Request req) {
        Car car = car(req.require("carId"));
        JsonElement ids = req.body.get("labelIds");
        if (ids == null || !ids.isJsonArray()) {
            throw new ApiError(BackendServer.BAD_PARAM, "缺少参数: labelIds");
        }
        List<String> bound = new ArrayList<>();
        for (JsonElement e : ids.getAsJsonArray()) {
            String id = Request.asString(e);
            boolean known = false;
            for (Label label : catalog.labels) {
                known |= label.uid.equals(id);
            }
            if (!known) {
                throw new ApiError(BackendServer.BAD_PARAM, "标签不存在: " + id);
            }
            if (!bound.contains(id)) {
                bound.add(id);
            }
        }
        car.labels = bound;
        return BackendServer.reply("标签保存成功", null);
    }

    /** Campaign items the car still has: some left and not expired, soonest expiry first. */
    private List<Map<String, Object>> unusedOrders(Car car) {
        List<UnusedOrder> orders = new ArrayList<>();
        for (UnusedOrder o : car.unusedOrders) {
            if (o.remainCount > 0 && o.expireDay >= 0) {
                orders.add(o);
            }
        }
        orders.sort(Comparator.comparingInt(o -> o.expireDay));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (UnusedOrder o : orders) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uid", o.uid);
            m.put("repairCode", o.repairCode);
            m.put("repairName", o.repairName);
            m.put("remainCount", o.remainCount);
            m.put("expireDate", today.plusDays(o.expireDay).format(DAY));
            rows.add(m);
        }
        return rows;
    }
}
