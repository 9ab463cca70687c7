/*
 * Build step, not app code: writes the prepackaged almanac database that RiliCalendarDatabase
 * copies with createFromAsset("database/rl_calendar_db.db"). One zb_calendar row per day from
 * 1971-01-01 to 2099-12-31 (the months the calendar tab can show), keyed as
 * HuangLiRepository.rowIdForCalendar (month + two-digit day + year, e.g. 3052024), every field
 * worked out by the lunar library. The table DDL is the one Room generates for ZbCalendarEntity,
 * and user_version is the database version, so Room opens it without migrating and, finding no
 * room_master_table, validates it by schema.
 * Run: java -cp <lunar.jar:sqlite-jdbc.jar> ZbCalendarDbGenerator.java <out.db> [<this file>]
 * With this file given, an output newer than it is kept as it is.
 */
package com.lorreria.ziti.build;

import com.nlf.calendar.Holiday;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.HolidayUtil;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.time.LocalDate;
import java.util.List;

/**
 * Writes the table in one pass: main builds the DDL and the INSERT from COLUMNS, and row returns
 * each day's values in that same order, so the two must be changed together.
 */
public class ZbCalendarDbGenerator {

    /** RiliCalendarDatabase version. */
    private static final int DB_VERSION = 2;

    /**
     * Value i of row is bound to parameter i + 2, because parameter 1 is id, so the order here has
     * to match the order of the array that row returns.
     */
    private static final String[] COLUMNS = {
        "gregorian_datetime", "lunar_datetime", "lunar_show",
        "is_jie_jia", "l_jie", "g_jie",
        "yi", "ji",
        "shen_wei", "taishen", "chong", "sui_sha",
        "wuxing_jiazi", "wuxing_na_year", "wuxing_na_month", "wuxing_na_day",
        "moon_name", "xing_east", "xing_west",
        "peng_zu", "jian_shen",
        "tian_gan_di_zhi_year", "tian_gan_di_zhi_month", "tian_gan_di_zhi_day",
        "l_month_name", "l_year", "l_month", "l_day",
        "solar_term_name",
    };

    public static void main(String[] args) throws Exception {
        File out = new File(args[0]);
        // The output is kept only when a second argument is given and the output is strictly
        // newer. A missing output has lastModified 0, so it is always written.
        if (args.length > 1 && out.lastModified() > new File(args[1]).lastModified()) {
            System.out.println("zb_calendar: up to date " + out);
            return;
        }
        out.getParentFile().mkdirs();
        // The rows go to a .tmp file first, so a failed run leaves no half-written database at
        // out.
        File tmp = new File(out.getPath() + ".tmp");
        // A leftover tmp from an aborted run is deleted; otherwise CREATE TABLE IF NOT EXISTS
        // would reuse its table and the inserts would hit existing ids.
        tmp.delete();
        StringBuilder ddl = new StringBuilder("CREATE TABLE IF NOT EXISTS `zb_calendar` (`id` INTEGER NOT NULL");
        StringBuilder insert = new StringBuilder("INSERT INTO zb_calendar (id");
        StringBuilder marks = new StringBuilder("?");
        for (String c : COLUMNS) {
            ddl.append(", `").append(c).append("` TEXT");
            insert.append(", ").append(c);
            marks.append(", ?");
        }
        ddl.append(", PRIMARY KEY(`id`))");
        // With columns a and b this gives "INSERT INTO zb_calendar (id, a, b) VALUES (?, ?, ?)";
        // marks starts with one "?" for id.
        insert.append(") VALUES (").append(marks).append(")");

        int rows = 0;
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + tmp.getPath())) {
            try (Statement st = db.createStatement()) {
                st.execute(ddl.toString());
                st.execute("PRAGMA user_version = " + DB_VERSION);
            }
            // With autocommit off, every day row goes into one transaction that is committed once
            // after the loop.
            db.setAutoCommit(false);
            try (PreparedStatement ps = db.prepareStatement(insert.toString())) {
                // The loop stops at the first day of 2100, which gives 129 years, 32 of them leap
                // (2000 included), so 47,117 rows.
                for (LocalDate d = LocalDate.of(1971, 1, 1); d.getYear() <= 2099; d = d.plusDays(1)) {
                    String[] v = row(d.getYear(), d.getMonthValue(), d.getDayOfMonth());
                    // The month is not padded, the day has two digits and the year four:
                    // 1971-01-01 becomes 1011971 and 2099-12-31 becomes 12312099.
                    ps.setLong(1, Long.parseLong(d.getMonthValue() + String.format("%02d", d.getDayOfMonth()) + d.getYear()));
                    for (int i = 0; i < v.length; i++) {
                        ps.setString(i + 2, v[i]);
                    }
                    ps.addBatch();
                    // The batch is sent every 2000 rows to limit memory, and the final partial
                    // batch is sent after the loop.
                    if (++rows % 2000 == 0) ps.executeBatch();
                }
                ps.executeBatch();
            }
            db.commit();
        }
        // out is deleted first because how File.renameTo treats an existing target depends on the
        // platform; if the rename fails, the build fails with an exception.
        out.delete();
        if (!tmp.renameTo(out)) throw new IllegalStateException("cannot write " + out);
        System.out.println("zb_calendar: " + rows + " rows -> " + out);
    }

    /** The column values of one day, in COLUMNS order. */
    private static String[] row(int y, int m, int d) {
        Solar solar = Solar.fromYmd(y, m, d);
        Lunar lunar = solar.getLunar();
        // This month label with 月 is used for lunar_show, l_month_name and l_month.
        String month = lunar.getMonthInChinese() + "月";
        String day = lunar.getDayInChinese();
        // The length of the current lunar month decides l_month_name: 30 days gives 大, any other
        // count gives 小.
        int days = LunarMonth.fromYm(lunar.getYear(), lunar.getMonth()).getDayCount();
        // is_jie_jia is "1" only when the holiday table lists the date and it is not a make-up
        // workday; a date with no entry gives "0".
        Holiday holiday = HolidayUtil.getHoliday(y, m, d);
        String lunarFestivals = join(lunar.getFestivals());
        String term = lunar.getJieQi();
        return new String[] {
            String.format("%04d-%02d-%02d", y, m, d),
            lunar.toString(),
            month + day,
            holiday != null && !holiday.isWork() ? "1" : "0",
            lunarFestivals,
            join(solar.getFestivals()),
            join(lunar.getDayYi()),
            join(lunar.getDayJi()),
            "喜神" + lunar.getDayPositionXiDesc() + " 福神" + lunar.getDayPositionFuDesc()
                + " 财神" + lunar.getDayPositionCaiDesc(),
            lunar.getDayPositionTai(),
            "冲" + lunar.getDayChongDesc(),
            "煞" + lunar.getDaySha(),
            lunar.getDayInGanZhi() + " " + lunar.getEightChar().getDayWuXing(),
            lunar.getYearNaYin(),
            lunar.getMonthNaYin(),
            lunar.getDayNaYin(),
            lunar.getYueXiang(),
            lunar.getXiu() + lunar.getZheng() + lunar.getAnimal() + "（" + lunar.getXiuLuck() + "）",
            solar.getXingZuo() + "座",
            lunar.getPengZuGan() + " " + lunar.getPengZuZhi(),
            lunar.getZhiXing() + "日",
            lunar.getYearInGanZhi() + "年",
            lunar.getMonthInGanZhi() + "月",
            lunar.getDayInGanZhi() + "日",
            month + (days == 30 ? "大" : "小"),
            lunar.getYearInChinese(),
            month,
            day,
            term,
        };
    }

    /**
     * The parts are joined with single spaces, and an empty list gives an empty string rather than
     * null.
     */
    private static String join(List<String> parts) {
        return String.join(" ", parts);
    }
}
