package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;

import static backend.BackendServer.BAD_PARAM;

/**
 * Invitation endpoints of the stand-in backend: invite campaigns of a store (type 1 routine, type 2
 * custom) with their settings, scripts and send statistics, and the catalogues an invite refers
 * to (customer columns, customer groups, discount items, part items, script labels and
 * templates). Seeded from invitation-catalog.json and invitation-invites.json.
 */
public class InvitationApi {

    static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    static final String[] TASK_STATUS_NAMES = {"", "待执行", "执行中", "已暂停", "已完成", "已结束", "执行失败"};
    static final String[] SEND_TYPE_NAMES = {"", "立即发送", "定时发送", "周期发送"};

    /** One part item as the part centre lists it. */
    public static class Part {
        public String uid;
        public String partCategory;
        public String repairItemType;
        public String partClass;
        public String partId;
        public String mileage;
        public int time;
        public String brandId;
        public String groupId;
        public String storeId;
        public String speech;
    }

    public static class Repair {
        public String uid;
        public String repairCode;
        public String repairName;
        public String repairDesc;
        public int status;
    }

    public static class Group {
        public String uid;
        public String groupName;
    }

    public static class Label {
        public String uid;
        public String labelName;
    }

    public static class Column {
        public String variable;
        public String displayName;
    }

    /** A script template. labelId holds the uids of its labels, comma separated. */
    public static class Template {
        public String uid;
        public int speechType;
        public String speechContent;
        public String labelId;
        public Object labelName;
        public String number;
        public int status;
        public String createTime;
        public String createUser;
    }

    public static class Speech {
        public int speechType;
        public String speechContent;
        public String speechId;
        public int completeTime;
    }

    /** One send of an invite; period tells a cycle send from a one-off send. */
    public static class Execution {
        public String time;
        public boolean period;
        public int invited;
        public int maintained;
    }

    public static class Invite {
        public String uid;
        public String storeId;
        public int inviteType;
        public String inviteName;
        public int sendType;
        public String sendDateTime;
        public int executeType;
        public String executeDate;
        public String sendTime;
        public String startDate;
        public String endDate;
        public int filterType;
        public String customerGroupId;
        public String repairItemDescId;
        public List<String> partItemDescId = new ArrayList<>();
        public int status;
        public int taskStatus;
        public String lastExecuteTime;
        public String createTime;
        public String createUser;
        public List<Speech> speech = new ArrayList<>();
        public List<Execution> executions = new ArrayList<>();
    }

    static class Catalog {
        List<Column> columns;
        List<Group> groups;
        List<Repair> repairs;
        List<Part> parts;
        List<Label> labels;
        List<Template> speeches;
    }

    /** The invitation state of one server. */
    public static class Store {
        final Catalog catalog;
        final Map<String, Invite> invites = new LinkedHashMap<>();
        final Map<String, List<JsonObject>> received = new LinkedHashMap<>();
        int nextUid = 1;
        /** When set, the next invite or template list request is refused with this message, as a busy server would. */
        public volatile String listRefusal;

        /** Refuses this list request when a refusal is set, and clears it. */
        void refuseListOnce() {
            String refusal = listRefusal;
            if (refusal != null) {
                listRefusal = null;
                throw new ApiError("50000", refusal);
            }
        }

        Store(Catalog catalog, Invite[] invites) {
            this.catalog = catalog;
            for (Invite invite : invites) {
                this.invites.put(invite.uid, invite);
            }
        }

        public synchronized Invite invite(String uid) {
            return invites.get(uid);
        }

        /** Invites of a store and type, newest first. */
        public synchronized List<Invite> invites(String storeId, int inviteType) {
            List<Invite> list = new ArrayList<>();
            for (Invite invite : invites.values()) {
                if (invite.storeId.equals(storeId) && invite.inviteType == inviteType) {
                    list.add(invite);
                }
            }
            Collections.sort(list, (a, b) -> b.createTime.compareTo(a.createTime));
            return list;
        }

        /** The bodies the app sent to a path (save, update), oldest first. */
        public synchronized List<JsonObject> received(String path) {
            List<JsonObject> list = received.get(path);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }

        /** Adds an active script template, as the template admin would. */
        public synchronized Template addTemplate(int speechType, String labelId, String content) {
            Template t = new Template();
            t.uid = "S" + (1000 + catalog.speeches.size());
            t.speechType = speechType;
            t.labelId = labelId;
            t.speechContent = content;
            t.status = 1;
            t.number = String.valueOf(catalog.speeches.size() + 1);
            t.createTime = now();
            t.createUser = "张伟";
            catalog.speeches.add(t);
            return t;
        }

        synchronized void record(String path, JsonObject body) {
            received.computeIfAbsent(path, k -> new ArrayList<>()).add(body.deepCopy());
        }
    }

    private static final Map<BackendServer, Store> STORES = Collections.synchronizedMap(new WeakHashMap<>());

    /** The invitation state of that server. */
    public static Store store(BackendServer s) {
        return STORES.get(s);
    }

    public static void register(final BackendServer s) throws IOException {
        Catalog catalog = BackendServer.GSON.fromJson(s.readData("invitation-catalog.json"), Catalog.class);
        Invite[] invites = BackendServer.GSON.fromJson(s.readData("invitation-invites.json"), Invite[].class);
        final Store st = new Store(catalog, invites);
        STORES.put(s, st);

        s.get("customer-center/customer/data/basic/query/column", req -> st.catalog.columns);
        s.get("customer-center/customer/group/name/list", req -> st.catalog.groups);
        s.get("part-center/item/query/list", req -> st.catalog.parts);
        s.get("invite-center/label/query/list", req -> st.catalog.labels);

        s.get("reception-center/repair/query/list", req -> {
            Integer status = req.integer("status");
            List<Repair> list = new ArrayList<>();
            for (Repair r : st.catalog.repairs) {
                if (status == null || r.status == status) {
                    list.add(r);
                }
            }
            return list;
        });

        s.post("invite-center/speech/query/list", req -> {
            st.refuseListOnce();
            int speechType = requireInt(req, "speechType");
            List<String> labels = new ArrayList<>();
            JsonElement labelIds = req.body.get("labelId");
            if (labelIds != null && labelIds.isJsonArray()) {
                for (JsonElement e : labelIds.getAsJsonArray()) {
                    labels.add(Request.asString(e));
                }
            }
            List<Object> rows = new ArrayList<>();
            for (Template t : st.catalog.speeches) {
                if (t.status == 1 && t.speechType == speechType && hasAnyLabel(t, labels)) {
                    rows.add(templateRow(st, t));
                }
            }
            return req.page(rows);
        });

        s.post("invite-center/query/list", req -> {
            st.refuseListOnce();
            int inviteType = requireInt(req, "inviteType");
            List<Object> rows = new ArrayList<>();
            for (Invite invite : st.invites(req.session().storeId(), inviteType)) {
                rows.add(listRow(invite));
            }
            return req.page(rows);
        });

        s.get("invite-center/query", req -> detail(st, find(st, req, req.require("uid"))));

        s.get("task-center/task/invite/statistics/info", req -> {
            Invite invite = find(st, req, req.require("id"));
            List<Object> once = new ArrayList<>();
            List<Object> period = new ArrayList<>();
            for (Execution e : invite.executions) {
                (e.period ? period : once).add(statisticsRow(e));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("disposableData", once);
            data.put("periodData", period);
            return data;
        });

        s.post("invite-center/del", req -> {
            Invite invite = find(st, req, req.require("uid"));
            int status = requireInt(req, "status");
            if (status != 1 && status != 2) {
                throw new ApiError(BAD_PARAM, "状态不正确: " + status);
            }
            if (invite.taskStatus == 5) {
                throw new ApiError(BAD_PARAM, "邀约已结束，不能开启或关闭");
            }
            invite.status = status;
            return BackendServer.reply(status == 1 ? "邀约已开启" : "邀约已关闭", null);
        });

        s.post("invite-center/save", req -> {
            st.record(req.path, req.body);
            Invite invite = new Invite();
            invite.storeId = req.session().storeId();
            invite.inviteType = requireInt(req, "inviteType");
            if (invite.inviteType != 1 && invite.inviteType != 2) {
                throw new ApiError(BAD_PARAM, "邀约类型不正确");
            }
            readSettings(st, req, invite, null);
            synchronized (st) {
                invite.uid = "NEW-" + (st.nextUid++);
                invite.status = 1;
                invite.taskStatus = 1;
                invite.createTime = now();
                invite.createUser = req.session().userName();
                st.invites.put(invite.uid, invite);
            }
            return BackendServer.reply("保存成功", null);
        });

        s.post("invite-center/update", req -> {
            st.record(req.path, req.body);
            Invite invite = find(st, req, req.require("uid"));
            if (invite.taskStatus == 5) {
                throw new ApiError(BAD_PARAM, "邀约已结束，不能修改");
            }
            Invite changed = new Invite();
            readSettings(st, req, changed, invite.uid);
            invite.inviteName = changed.inviteName;
            invite.sendType = changed.sendType;
            invite.sendDateTime = changed.sendDateTime;
            invite.executeType = changed.executeType;
            invite.executeDate = changed.executeDate;
            invite.sendTime = changed.sendTime;
            invite.startDate = changed.startDate;
            invite.endDate = changed.endDate;
            invite.filterType = changed.filterType;
            invite.customerGroupId = changed.customerGroupId;
            invite.repairItemDescId = changed.repairItemDescId;
            invite.partItemDescId = changed.partItemDescId;
            invite.speech = changed.speech;
            return BackendServer.reply("修改成功", null);
        });
    }

    // ---------------------------------------------------------------- reading requests

    static int requireInt(Request req, String name) {
        req.require(name);
        return req.integer(name);
    }

    static Invite find(Store st, Request req, String uid) {
        Invite invite = st.invite(uid);
        if (invite == null || !invite.storeId.equals(req.session().storeId())) {
            throw new ApiError("40004", "邀约不存在");
        }
        return invite;
    }

    /**
     * Reads the editable settings of an invite from a save or update body. The whole set is sent
     * each time; a setting that is missing is empty afterwards.
     */
    static void readSettings(Store st, Request req, Invite into, String ownUid) {
        into.inviteName = req.require("inviteName").trim();
        for (Invite other : st.invites(req.session().storeId(), st.invite(ownUid) != null
                ? st.invite(ownUid).inviteType : into.inviteType)) {
            if (other.inviteName.equals(into.inviteName) && !other.uid.equals(ownUid)) {
                throw new ApiError(BAD_PARAM, "邀约名称已存在");
            }
        }

        into.sendType = requireInt(req, "sendType");
        if (into.sendType == 2) {
            into.sendDateTime = checkDate(req.require("sendDateTime"), DATE_TIME, "发送时间");
        } else if (into.sendType == 3) {
            into.executeType = requireInt(req, "executeType");
            if (into.executeType < 1 || into.executeType > 3) {
                throw new ApiError(BAD_PARAM, "循环规则不正确");
            }
            if (into.executeType != 1) {
                into.executeDate = checkDays(req.require("executeDate"), into.executeType == 2 ? 7 : 31);
            }
            into.sendTime = checkDate(req.require("sendTime"), "HH:mm", "发送时间");
        } else if (into.sendType != 1) {
            throw new ApiError(BAD_PARAM, "发送类型不正确");
        }
        into.startDate = optionalDate(req, "startDate");
        into.endDate = optionalDate(req, "endDate");
        if (into.startDate != null && into.endDate != null && into.endDate.compareTo(into.startDate) < 0) {
            throw new ApiError(BAD_PARAM, "结束日期不能早于开始日期");
        }

        Integer filterType = req.integer("filterType");
        into.filterType = filterType == null ? 0 : filterType;
        if (into.filterType < 0) {
            throw new ApiError(BAD_PARAM, "过滤天数不能小于0");
        }

        into.customerGroupId = req.require("customerGroupId");
        if (groupName(st, into.customerGroupId) == null) {
            throw new ApiError(BAD_PARAM, "活动人群不存在");
        }
        String repair = req.string("repairItemDescId");
        into.repairItemDescId = repair == null || repair.trim().isEmpty() ? "" : repair.trim();
        if (!into.repairItemDescId.isEmpty() && repair(st, into.repairItemDescId) == null) {
            throw new ApiError(BAD_PARAM, "优惠项目不存在");
        }
        into.partItemDescId = readPartIds(st, req.body.get("partItemDescId"));
        into.speech = readSpeech(req.body.get("speech"));
    }

    static String checkDate(String value, String pattern, String what) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            Date date = format.parse(value.trim());
            if (!format.format(date).equals(value.trim())) {
                throw new ParseException(value, 0);
            }
        } catch (ParseException e) {
            throw new ApiError(BAD_PARAM, what + "格式不正确: " + value);
        }
        return value.trim();
    }

    static String optionalDate(Request req, String name) {
        String value = req.string(name);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return checkDate(value, "yyyy-MM-dd", name);
    }

    /** "1,3" (week days 1..7) or "05,12" (month days 1..31); numbers may come as "3.0". */
    static String checkDays(String value, int max) {
        StringBuilder days = new StringBuilder();
        for (String part : value.split(",")) {
            Integer day;
            try {
                day = Request.asInt(new com.google.gson.JsonPrimitive(part.trim()));
            } catch (ApiError e) {
                day = null;
            }
            if (day == null || day < 1 || day > max) {
                throw new ApiError(BAD_PARAM, "循环日期不正确: " + value);
            }
            days.append(days.length() == 0 ? "" : ",").append(max == 31 && day < 10 ? "0" + day : String.valueOf(day));
        }
        return days.toString();
    }

    /** A comma string of part uids, or an array of uids or of part objects. */
    static List<String> readPartIds(Store st, JsonElement value) {
        List<String> ids = new ArrayList<>();
        if (value == null || value.isJsonNull()) {
            return ids;
        }
        List<String> raw = new ArrayList<>();
        if (value.isJsonArray()) {
            for (JsonElement e : value.getAsJsonArray()) {
                raw.add(e.isJsonObject() ? Request.asString(e.getAsJsonObject().get("uid")) : Request.asString(e));
            }
        } else {
            for (String id : Request.asString(value).split(",")) {
                raw.add(id);
            }
        }
        for (String id : raw) {
            if (id == null || id.trim().isEmpty()) {
                continue;
            }
            if (part(st, id.trim()) == null) {
                throw new ApiError(BAD_PARAM, "配件不存在: " + id);
            }
            if (!ids.contains(id.trim())) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    static List<Speech> readSpeech(JsonElement value) {
        if (value == null || !value.isJsonArray() || value.getAsJsonArray().size() == 0) {
            throw new ApiError(BAD_PARAM, "请设置沟通方式和话术");
        }
        List<Speech> list = new ArrayList<>();
        for (JsonElement e : value.getAsJsonArray()) {
            if (!e.isJsonObject()) {
                throw new ApiError(BAD_PARAM, "话术格式不正确");
            }
            JsonObject o = e.getAsJsonObject();
            Speech speech = new Speech();
            Integer type = Request.asInt(o.get("speechType"));
            speech.speechType = type == null ? 0 : type;
            if (speech.speechType != 1 && speech.speechType != 2) {
                throw new ApiError(BAD_PARAM, "话术类型不正确");
            }
            for (Speech other : list) {
                if (other.speechType == speech.speechType) {
                    throw new ApiError(BAD_PARAM, "同一沟通方式只能有一条话术");
                }
            }
            speech.speechContent = Request.asString(o.get("speechContent"));
            if (speech.speechContent == null || speech.speechContent.trim().isEmpty()) {
                throw new ApiError(BAD_PARAM, "话术内容不能为空");
            }
            String speechId = Request.asString(o.get("speechId"));
            speech.speechId = speechId == null ? "" : speechId;
            Integer completeTime = Request.asInt(o.get("completeTime"));
            speech.completeTime = completeTime == null ? 0 : completeTime;
            if (speech.speechType == 2 && speech.completeTime <= 0) {
                throw new ApiError(BAD_PARAM, "任务发布后多少天完成必须大于0");
            }
            list.add(speech);
        }
        return list;
    }

    // ---------------------------------------------------------------- answers

    static Map<String, Object> listRow(Invite invite) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", invite.uid);
        row.put("inviteName", invite.inviteName);
        row.put("status", invite.status);
        row.put("taskStatus", invite.taskStatus);
        row.put("taskStatusName", TASK_STATUS_NAMES[invite.taskStatus]);
        row.put("customerGroupId", invite.customerGroupId);
        row.put("sendTypeName", SEND_TYPE_NAMES[invite.sendType]);
        row.put("speechTypeName", speechTypeName(invite));
        row.put("createTime", invite.createTime);
        row.put("createUser", invite.createUser);
        return row;
    }

    static String speechTypeName(Invite invite) {
        StringBuilder name = new StringBuilder();
        for (Speech speech : invite.speech) {
            name.append(name.length() == 0 ? "" : ",").append(speech.speechType == 1 ? "短信" : "电话");
        }
        return name.toString();
    }

    static Map<String, Object> detail(Store st, Invite invite) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", invite.uid);
        data.put("inviteName", invite.inviteName);
        data.put("inviteType", invite.inviteType);
        data.put("sendType", invite.sendType);
        data.put("sendTypeName", SEND_TYPE_NAMES[invite.sendType]);
        data.put("sendDateTime", invite.sendDateTime);
        data.put("sendTime", invite.sendTime);
        data.put("executeType", invite.executeType);
        data.put("executeDate", invite.executeDate);
        data.put("filterType", invite.filterType);
        data.put("customerGroupId", invite.customerGroupId);
        data.put("customerGroupName", groupName(st, invite.customerGroupId));
        data.put("repairItemDescId", invite.repairItemDescId);
        Repair repair = repair(st, invite.repairItemDescId);
        data.put("repairItemDescName", repair == null ? "" : repair.repairName);
        List<Part> parts = new ArrayList<>();
        for (String id : invite.partItemDescId) {
            parts.add(part(st, id));
        }
        data.put("partItemDescId", parts);
        // An invite without scripts comes without the speech key.
        data.put("speech", invite.speech.isEmpty() ? null : invite.speech);
        data.put("status", invite.status);
        data.put("taskStatus", invite.taskStatus);
        data.put("startDate", invite.startDate);
        data.put("endDate", invite.endDate);
        data.put("lastExecuteTime", invite.lastExecuteTime);
        data.put("createTime", invite.createTime);
        data.put("createUser", invite.createUser);
        return data;
    }

    static Map<String, Object> statisticsRow(Execution e) {
        int ratio = e.invited == 0 ? 0 : Math.round(e.maintained * 100f / e.invited);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("inviteTime", e.time);
        row.put("inviteCount", e.invited);
        row.put("maintainCount", String.valueOf(e.maintained));
        row.put("maintainRatio", ratio + "%");
        row.put("maintainCountDescribe", e.maintained + "/" + ratio + "%");
        return row;
    }

    static Map<String, Object> templateRow(Store st, Template t) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", t.uid);
        row.put("speechType", t.speechType);
        row.put("speechContent", t.speechContent);
        row.put("labelId", t.labelId);
        StringBuilder names = new StringBuilder();
        for (String id : t.labelId.split(",")) {
            for (Label label : st.catalog.labels) {
                if (label.uid.equals(id.trim())) {
                    names.append(names.length() == 0 ? "" : ",").append(label.labelName);
                }
            }
        }
        row.put("labelName", names.toString());
        row.put("number", t.number);
        row.put("status", t.status);
        row.put("createTime", t.createTime);
        row.put("createUser", t.createUser);
        return row;
    }

    static boolean hasAnyLabel(Template t, List<String> labels) {
        if (labels.isEmpty()) {
            return true;
        }
        for (String id : t.labelId.split(",")) {
            if (labels.contains(id.trim())) {
                return true;
            }
        }
        return false;
    }

    static String groupName(Store st, String uid) {
        for (Group g : st.catalog.groups) {
            if (g.uid.equals(uid)) {
                return g.groupName;
            }
        }
        return null;
    }

    static Repair repair(Store st, String uid) {
        for (Repair r : st.catalog.repairs) {
            if (r.uid.equals(uid)) {
                return r;
            }
        }
        return null;
    }

    static Part part(Store st, String uid) {
        for (Part p : st.catalog.parts) {
            if (p.uid.equals(uid)) {
                return p;
            }
        }
        return null;
    }

    static String now() {
        return new SimpleDateFormat(DATE_TIME).format(new Date());
    }
}
