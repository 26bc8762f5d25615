package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * KPI endpoints of the stand-in backend: the indicator list with its ratios, the diagnosis
 * (alarms) and its per-dimension detail, the KPI categories, the detail with spark lines, the
 * monthly and yearly graphs and the dimension members.
 *
 * At start the monthly values are generated from stubs/backend/kpi.json for the last completed
 * months before today (see its "_about"), per store, KPI, dimension and member, with a target per
 * month; every answer is computed from these values for the requested year and month.
 */
public class KpiApi {
    /** Code of a request for a KPI, dimension or month the server has no data for. */
    static final String NO_DATA = "40401";

    static class Member {
        String name;
        double share;
        List<Double> factors;
    }

    static class Kpi {
        String code;
        String name;
        String group;
        String dataType;
        String unit;
        int decimals;
        double base;
        double target;
        double alarmBelow;
        List<Double> noise;
        List<String> dimensions;

        boolean percent() {
            return "percent".equals(dataType);
        }
    }

    static class Seed {
        int months;
        double yearGrowth;
        List<Double> seasonal;
        Map<String, Double> storeScale;
        LinkedHashMap<String, List<Member>> dimensions;
        List<Kpi> kpis;
    }

    /** Values and targets by month; index 0 is the first generated month. NaN = no value. */
    static class Series {
        final double[] value;
        final double[] target;

        Series(int size) {
            value = new double[size];
            target = new double[size];
        }
    }

    private final Seed seed;
    /** Month numbers are year * 12 + (month - 1). */
    private final int firstMonth;
    private final int lastMonth;
    /** Targets reach to the end of the current year, so a yearly graph has a whole year of them. */
    private final int targetEnd;
    /** Per store: "kpiCode" or "kpiCode|dimension|member" → series. */
    private final Map<String, Map<String, Series>> books = new HashMap<>();

    private KpiApi(Seed seed, LocalDate today) {
        this.seed = seed;
        int now = today.getYear() * 12 + today.getMonthValue() - 1;
        firstMonth = now - seed.months;
        lastMonth = now - 1;
        targetEnd = today.getYear() * 12 + 11;
    }

    public static void register(final BackendServer s) throws IOException {
        final KpiApi api = new KpiApi(BackendServer.GSON.fromJson(s.readData("kpi.json"), Seed.class), LocalDate.now());

        s.post("indicator-center/kpi/data/list", req -> api.list(req));
        s.post("indicator-center/kpi/diagnosis/list", req -> api.diagnosis(req));
        s.post("indicator-center/kpi/diagnosis/detail/list", req -> api.diagnosisDetail(req));
        s.get("indicator-center/kpi/data/category/list", req -> api.categories());
        s.post("indicator-center/kpi/data/detail/list", req -> api.detail(req));
        s.post("indicator-center/kpi/data/graph/total", req -> {
            Kpi kpi = api.kpiByCode(req.require("kpiCode"));
            return api.graph(kpi, api.book(req).get(kpi.code), api.period(req));
        });
        s.post("indicator-center/kpi/data/graph/list", req -> {
            Kpi kpi = api.kpiByCode(req.require("kpiCode"));
            String dimension = api.dimensionOf(kpi, req.require("dimensionName"));
            String member = api.memberOf(dimension, req.require("dimensionMember"));
            return api.graph(kpi, api.book(req).get(key(kpi, dimension, member)), api.period(req));
        });
        s.get("indicator-center/kpi/data/dimension/member/list", req -> {
            Kpi kpi = api.kpiByCode(req.require("kpiCode"));
            List<String> names = new ArrayList<>();
            for (Member m : api.seed.dimensions.get(api.dimensionOf(kpi, req.require("dimension")))) {
                names.add(m.name);
            }
            return names;
        });
    }

    // ---------------------------------------------------------------- generated state

    private static String key(Kpi kpi, String dimension, String member) {
        return kpi.code + "|" + dimension + "|" + member;
    }

    /** The signed-in store's values, generated on first use. */
    private Map<String, Series> book(Request req) {
        String storeId = req.session().storeId();
        Map<String, Series> book = books.get(storeId);
        if (book == null) {
            Double scale = seed.storeScale.get(storeId);
            book = generate(scale != null ? scale : 1.0);
            books.put(storeId, book);
        }
        return book;
    }

    private Map<String, Series> generate(double storeScale) {
        Map<String, Series> book = new HashMap<>();
        int size = targetEnd - firstMonth + 1;
        int now = lastMonth + 1;
        for (int k = 0; k < seed.kpis.size(); k++) {
            Kpi kpi = seed.kpis.get(k);
            Series total = new Series(size);
            Map<String, Series> members = new LinkedHashMap<>();
            for (String dimension : kpi.dimensions) {
                for (Member m : seed.dimensions.get(dimension)) {
                    members.put(key(kpi, dimension, m.name), new Series(size));
                }
            }
            for (int i = 0; i < size; i++) {
                int month = firstMonth + i;
                double trend = kpi.percent() ? 1 : Math.pow(seed.yearGrowth, (month - now) / 12.0);
                double season = kpi.percent() ? 1 : seed.seasonal.get(month % 12);
                double scale = kpi.percent() ? 1 : storeScale;
                double target = round(kpi.target * season * trend * scale, kpi.decimals);
                double value = month > lastMonth ? Double.NaN
                        : round(kpi.base * season * trend * scale * cycle(kpi.noise, month), kpi.decimals);
                total.value[i] = value;
                total.target[i] = target;
                for (String dimension : kpi.dimensions) {
                    List<Member> list = seed.dimensions.get(dimension);
                    double weights = 0;
                    for (Member m : list) {
                        weights += m.share * cycle(m.factors, month + k);
                    }
                    for (Member m : list) {
                        Series series = members.get(key(kpi, dimension, m.name));
                        double factor = cycle(m.factors, month + k);
                        if (kpi.percent()) {
                            series.value[i] = round(value * factor, kpi.decimals);
                            series.target[i] = target;
                        } else {
                            series.value[i] = round(value * m.share * factor / weights, kpi.decimals);
                            series.target[i] = round(target * m.share, kpi.decimals);
                        }
                    }
                }
            }
            book.put(kpi.code, total);
            book.putAll(members);
        }
        return book;
    }

    private static double cycle(List<Double> factors, int month) {
        return factors.get(Math.floorMod(month, factors.size()));
    }

    private static double round(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        double f = Math.pow(10, decimals);
        return Math.round(value * f) / f;
    }

    // ---------------------------------------------------------------- request helpers

    /** The requested year and month as a month number. */
    private int period(Request req) {
        Integer year = req.integer("year");
        Integer month = req.integer("month");
        if (year == null || month == null) {
            throw new ApiError(BackendServer.BAD_PARAM, "缺少参数: year/month");
        }
        if (month < 1 || month > 12) {
            throw new ApiError(BackendServer.BAD_PARAM, "月份不正确: " + month);
        }
        return year * 12 + month - 1;
    }

    /** The month, if the server has values for it. */
    private int requireData(int month) {
        if (!hasData(month)) {
            throw new ApiError(NO_DATA, month / 12 + "年" + (month % 12 + 1) + "月暂无数据");
        }
        return month;
    }

    private boolean hasData(int month) {
        return month >= firstMonth && month <= lastMonth;
    }

    private int index(int month) {
        return month - firstMonth;
    }

    private Kpi kpiByCode(String code) {
        for (Kpi kpi : seed.kpis) {
            if (kpi.code.equals(code)) {
                return kpi;
            }
        }
        throw new ApiError(NO_DATA, "指标不存在: " + code);
    }

    private Kpi kpiByName(String name) {
        for (Kpi kpi : seed.kpis) {
            if (kpi.name.equals(name)) {
                return kpi;
            }
        }
        throw new ApiError(NO_DATA, "指标不存在: " + name);
    }

    /** The KPI's dimension of that name; the app may send it with "分" removed. */
    private String dimensionOf(Kpi kpi, String name) {
        for (String dimension : kpi.dimensions) {
            if (dimension.replace("分", "").equals(name.replace("分", ""))) {
                return dimension;
            }
        }
        throw new ApiError(NO_DATA, kpi.name + "没有维度: " + name);
    }

    private String memberOf(String dimension, String name) {
        for (Member m : seed.dimensions.get(dimension)) {
            if (m.name.equals(name)) {
                return m.name;
            }
        }
        throw new ApiError(NO_DATA, dimension + "没有成员: " + name);
    }

    // ---------------------------------------------------------------- values

    private Map<String, Object> valueOf(Kpi kpi, double value) {
        Map<String, Object> mv = new LinkedHashMap<>();
        mv.put("dataType", kpi.dataType);
        mv.put("decimalPlacesNum", kpi.decimals);
        mv.put("name", "本月");
        mv.put("unit", kpi.unit);
        mv.put("value", value);
        return mv;
    }

    /** The change against `back` months earlier as a fraction; null when that month has no value. */
    private Map<String, Object> ratio(Series s, int month, int back, String name) {
        int before = month - back;
        if (!hasData(month) || !hasData(before) || s.value[index(before)] == 0) {
            return null;
        }
        Map<String, Object> mv = new LinkedHashMap<>();
        mv.put("dataType", "percent");
        mv.put("decimalPlacesNum", 2);
        mv.put("name", name);
        mv.put("unit", "percent");
        mv.put("value", round(s.value[index(month)] / s.value[index(before)] - 1, 4));
        return mv;
    }

    private boolean alarm(Kpi kpi, Series s, int month) {
        return hasData(month) && s.value[index(month)] < s.target[index(month)] * kpi.alarmBelow;
    }

    private Map<String, Object> row(Kpi kpi, Series s, int month) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("currentMonthValue", valueOf(kpi, s.value[index(month)]));
        row.put("chainRelativeRatio", ratio(s, month, 1, "环比"));
        row.put("yearOnYearRatio", ratio(s, month, 12, "同比"));
        return row;
    }

    // ---------------------------------------------------------------- endpoints

    private Object list(Request req) {
        int month = period(req);
        Map<String, Series> book = book(req);
        List<Object> rows = new ArrayList<>();
        if (!hasData(month)) {
            return rows;
        }
        for (Kpi kpi : seed.kpis) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("kpiCode", kpi.code);
            row.put("kpiName", kpi.name);
            row.putAll(row(kpi, book.get(kpi.code), month));
            rows.add(row);
        }
        return rows;
    }

    private int alarmCount(Map<String, Series> book, int month) {
        int count = 0;
        for (Kpi kpi : seed.kpis) {
            if (alarm(kpi, book.get(kpi.code), month)) {
                count++;
            }
        }
        return count;
    }

    private Object diagnosis(Request req) {
        int month = period(req);
        Map<String, Series> book = book(req);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currentAlarmCount", String.valueOf(alarmCount(book, month)));
        data.put("lastMonthAlarmCount", String.valueOf(alarmCount(book, month - 1)));
        List<Object> groups = new ArrayList<>();
        if (hasData(month)) {
            Map<String, List<Kpi>> byGroup = new LinkedHashMap<>();
            for (Kpi kpi : seed.kpis) {
                byGroup.computeIfAbsent(kpi.group, g -> new ArrayList<>()).add(kpi);
            }
            for (Map.Entry<String, List<Kpi>> e : byGroup.entrySet()) {
                // Alarms first: a collapsed card shows the first alarmCount items.
                List<Object> alarmed = new ArrayList<>();
                List<Object> others = new ArrayList<>();
                for (Kpi kpi : e.getValue()) {
                    Series s = book.get(kpi.code);
                    boolean alarm = alarm(kpi, s, month);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("metricName", kpi.name);
                    item.put("alarmFlag", alarm ? 1 : 0);
                    item.putAll(row(kpi, s, month));
                    (alarm ? alarmed : others).add(item);
                }
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("metricGroup", e.getKey());
                group.put("alarmCount", alarmed.size());
                group.put("totalCount", alarmed.size() + others.size());
                group.put("showMoveFlag", false);
                alarmed.addAll(others);
                group.put("diagnosisItemList", alarmed);
                groups.add(group);
            }
        }
        data.put("diagnosisDataList", groups);
        return data;
    }

    private Object diagnosisDetail(Request req) {
        Kpi kpi = kpiByName(req.require("metricName"));
        int month = requireData(period(req));
        Map<String, Series> book = book(req);
        List<Object> dimensions = new ArrayList<>();
        for (String dimension : kpi.dimensions) {
            List<Object> alarmed = new ArrayList<>();
            List<Object> others = new ArrayList<>();
            List<String> alarmedNames = new ArrayList<>();
            for (Member m : seed.dimensions.get(dimension)) {
                Series s = book.get(key(kpi, dimension, m.name));
                boolean alarm = alarm(kpi, s, month);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("dimensionMember", m.name);
                item.put("alarmFlag", alarm ? 1 : 0);
                item.putAll(row(kpi, s, month));
                (alarm ? alarmed : others).add(item);
                if (alarm) {
                    alarmedNames.add(m.name);
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("dimension", dimension);
            info.put("alarmCount", alarmed.size());
            info.put("totalCount", alarmed.size() + others.size());
            info.put("currentAlarmCount", String.valueOf(alarmed.size()));
            info.put("noteContent", "预警规则：" + dimension + "的" + kpi.name + "低于当月目标值的"
                    + Math.round(kpi.alarmBelow * 100) + "%即预警。"
                    + (alarmedNames.isEmpty() ? "本月全部达标。" : "本月预警：" + String.join("、", alarmedNames) + "。"));
            info.put("showMoveFlag", false);
            alarmed.addAll(others);
            info.put("diagnosisDimensionItemList", alarmed);
            dimensions.add(info);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("diagnosisDimensionInfoList", dimensions);
        return data;
    }

    private Object categories() {
        List<Object> list = new ArrayList<>();
        for (Kpi kpi : seed.kpis) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("kpiCode", kpi.code);
            c.put("kpiName", kpi.name);
            list.add(c);
        }
        return list;
    }

    /** The last 12 months up to the requested one, as far as there are values. */
    private Map<String, Object> spark(Kpi kpi, Series s, int month) {
        List<String> axis = new ArrayList<>();
        List<Double> values = new ArrayList<>();
        for (int m = Math.max(month - 11, firstMonth); m <= month; m++) {
            axis.add(String.format("%d-%02d", m / 12, m % 12 + 1));
            values.add(s.value[index(m)]);
        }
        Map<String, Object> spark = new LinkedHashMap<>();
        spark.put("axisDataList", axis);
        spark.put("dataList", values);
        spark.put("dataType", kpi.dataType);
        spark.put("decimalPlacesNum", kpi.decimals);
        spark.put("unit", kpi.unit);
        return spark;
    }

    private Map<String, Object> detailRow(Kpi kpi, Series s, int month, String member) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("dimensionMember", member);
        row.put("sparkLineData", spark(kpi, s, month));
        row.put("chainRelativeRatio", ratio(s, month, 1, "环比"));
        row.put("yearOnYearRatio", ratio(s, month, 12, "同比"));
        return row;
    }

    private Object detail(Request req) {
        Kpi kpi = kpiByCode(req.require("kpiCode"));
        int month = requireData(period(req));
        Map<String, Series> book = book(req);
        List<Object> dimensions = new ArrayList<>();
        for (String dimension : kpi.dimensions) {
            List<Object> rows = new ArrayList<>();
            for (Member m : seed.dimensions.get(dimension)) {
                rows.add(detailRow(kpi, book.get(key(kpi, dimension, m.name)), month, m.name));
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("dimensionName", dimension);
            d.put("kpiDimensionData", rows);
            dimensions.add(d);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalData", detailRow(kpi, book.get(kpi.code), month, "合计"));
        data.put("dimensionDetailDataList", dimensions);
        return data;
    }

    private static Map<String, Object> graphRow(String code, String name, int year, List<Double> values) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("code", code);
        row.put("name", name);
        row.put("year", year);
        row.put("dataList", values);
        return row;
    }

    /**
     * Monthly graph: this year's values up to the requested month and last year's (bars) with the
     * monthly target (line). Yearly graph: the year-to-date total (mean for percent KPIs) and the
     * cumulative target (bars), and as percent lines the completion and the growth against last
     * year's year-to-date (for percent KPIs last year's year-to-date mean). Missing values are 0.
     */
    private Object graph(Kpi kpi, Series s, int month) {
        int year = month / 12;
        int jan = year * 12;
        List<String> axis = new ArrayList<>();
        List<Double> current = new ArrayList<>();
        List<Double> lastYear = new ArrayList<>();
        List<Double> target = new ArrayList<>();
        List<Double> ytd = new ArrayList<>();
        List<Double> ytdTarget = new ArrayList<>();
        List<Double> completion = new ArrayList<>();
        List<Double> growth = new ArrayList<>();
        double sum = 0, targetSum = 0, lastSum = 0;
        int count = 0, lastCount = 0;
        boolean lastComplete = true;
        for (int m = jan; m < jan + 12; m++) {
            axis.add((m - jan + 1) + "月");
            boolean shown = m <= month && hasData(m);
            double value = shown ? s.value[index(m)] : 0;
            double last = hasData(m - 12) ? s.value[index(m - 12)] : 0;
            double monthTarget = m >= firstMonth && m <= targetEnd ? s.target[index(m)] : 0;
            current.add(value);
            lastYear.add(last);
            target.add(monthTarget);

            if (shown) {
                sum += value;
                count++;
            }
            lastComplete &= hasData(m - 12);
            lastSum += last;
            lastCount++;
            targetSum += monthTarget;
            if (kpi.percent()) {
                ytd.add(shown ? round(sum / count, kpi.decimals) : 0.0);
                ytdTarget.add(monthTarget);
                growth.add(lastComplete ? round(lastSum / lastCount, kpi.decimals) : 0.0);
            } else {
                ytd.add(shown ? round(sum, kpi.decimals) : 0.0);
                ytdTarget.add(round(targetSum, kpi.decimals));
                completion.add(shown && targetSum > 0 ? round(sum / targetSum, 4) : 0.0);
                growth.add(shown && lastComplete && count == lastCount && lastSum > 0 ? round(sum / lastSum - 1, 4) : 0.0);
            }
        }

        Map<String, Object> monthly = new LinkedHashMap<>();
        monthly.put("axisDataList", axis);
        monthly.put("dataType", kpi.dataType);
        monthly.put("decimalPlacesNum", kpi.decimals);
        monthly.put("unit", kpi.unit);
        List<Object> monthlyRows = new ArrayList<>();
        monthlyRows.add(graphRow("currentValue", year + "年", year, current));
        monthlyRows.add(graphRow("lastYearValue", (year - 1) + "年", year - 1, lastYear));
        monthlyRows.add(graphRow("targetValue", "目标值", year, target));
        monthly.put("monthlyData", monthlyRows);

        List<Object> yearlyRows = new ArrayList<>();
        yearlyRows.add(typed(graphRow("totalYearValue", "本年累计", year, ytd), kpi.dataType, kpi.unit, kpi.decimals));
        yearlyRows.add(typed(graphRow("targetValue", kpi.percent() ? "目标值" : "累计目标", year, ytdTarget), kpi.dataType, kpi.unit, kpi.decimals));
        if (kpi.percent()) {
            yearlyRows.add(typed(graphRow("lastYearValue", "去年累计", year - 1, growth), "percent", "percent", 4));
        } else {
            yearlyRows.add(typed(graphRow("completionRate", "完成率", year, completion), "percent", "percent", 4));
            yearlyRows.add(typed(graphRow("yearOnYearRatio", "同比增长", year, growth), "percent", "percent", 4));
        }
        Map<String, Object> yearly = new LinkedHashMap<>();
        yearly.put("axisDataList", axis);
        yearly.put("yearlyData", yearlyRows);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("monthlyGraphData", monthly);
        data.put("yearlyGraphData", yearly);
        return data;
    }

    private static Map<String, Object> typed(Map<String, Object> row, String dataType, String unit, int decimals) {
        row.put("dataType", dataType);
        row.put("unit", unit);
        row.put("decimalPlacesNum", decimals);
        return row;
    }
}
