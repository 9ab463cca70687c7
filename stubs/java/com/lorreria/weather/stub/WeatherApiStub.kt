/*
 * Stand-in for the weather web API (QWeather v7 style) that com.lorreria.weather.feature calls:
 * a small HTTP server on a free loopback port (JDK com.sun.net.httpserver, so it runs on the host
 * JVM: tests and the start launcher, not a device). It answers /v7/weather/now, /v7/warning/now,
 * /v7/air/now, /v7/weather/15d, /v7/weather/24h, /v7/indices/1d and /geo/v2/city/lookup for a
 * small table of Chinese cities. Nothing is canned: every value is worked out from the city
 * (latitude, longitude) and the date: temperatures from the season and latitude, the sky and wind
 * from a hash of city and day, sun times from the solar declination, moon times and phase from
 * the moon's age; warnings, air quality and life indices follow from those. It runs beside the
 * app, so days, hours and sun and moon times are in the machine's default zone, as the app's are.
 * Answers carry "code":"200" like the real API and only the fields the feature reads; an unknown
 * city gives "404".
 * Start it with start(), which returns the base URL to put in WeatherFeatureConfig.apiBaseUrl.
 */
package com.lorreria.weather.stub

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.tan

class WeatherApiStub {

    class City(val id: String, val name: String, val adm2: String, val adm1: String, val lat: Double, val lon: Double)

    /** One day's weather of a city, the base of every answer. */
    private class Day(
        val date: LocalDate, val code: Int, val text: String, val max: Int, val min: Int,
        val windDir: String, val windLevel: Int, val humidity: Int, val uv: Int, val pressure: Int,
    )

    companion object {
        val CITIES = listOf(
            City("101010100", "北京", "北京", "北京市", 39.90, 116.41),
            City("101010300", "朝阳", "北京", "北京市", 39.92, 116.44),
            City("101020100", "上海", "上海", "上海市", 31.23, 121.47),
            City("101030100", "天津", "天津", "天津市", 39.13, 117.20),
            City("101040100", "重庆", "重庆", "重庆市", 29.56, 106.55),
            City("101050101", "哈尔滨", "哈尔滨", "黑龙江省", 45.80, 126.53),
            City("101071201", "朝阳", "朝阳", "辽宁省", 41.57, 120.45),
            City("101110101", "西安", "西安", "陕西省", 34.34, 108.94),
            City("101120201", "青岛", "青岛", "山东省", 36.07, 120.38),
            City("101190101", "南京", "南京", "江苏省", 32.06, 118.80),
            City("101200101", "武汉", "武汉", "湖北省", 30.59, 114.31),
            City("101210101", "杭州", "杭州", "浙江省", 30.27, 120.16),
            City("101230201", "厦门", "厦门", "福建省", 24.48, 118.09),
            City("101250101", "长沙", "长沙", "湖南省", 28.23, 112.94),
            City("101270101", "成都", "成都", "四川省", 30.57, 104.07),
            City("101280101", "广州", "广州", "广东省", 23.13, 113.26),
            City("101280601", "深圳", "深圳", "广东省", 22.54, 114.06),
            City("101290101", "昆明", "昆明", "云南省", 25.04, 102.71),
        )

        private val WIND_DIRS = arrayOf("北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风")
        private val WIND_SCALES = arrayOf("1-3", "3-4", "4-5", "5-6", "6-7")
        private val TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmxxx")
        private val HM = DateTimeFormatter.ofPattern("HH:mm")
    }

    private val gson = Gson()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** Starts on a free loopback port and returns the base URL. */
    fun start(): String {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val ex = Executors.newCachedThreadPool { r -> Thread(r, "weather-api-stub").apply { isDaemon = true } }
        s.executor = ex
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        executor = ex
        return "http://" + s.address.address.hostAddress + ":" + s.address.port
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    /**
     * Only the location parameter is read. The key the real API requires, and its lang and unit
     * options, are ignored here, so answers always come in Chinese with metric units.
     */
    private fun handle(ex: HttpExchange) {
        val query = parseQuery(ex.requestURI.rawQuery)
        val body: Any? = when {
            ex.requestURI.path == "/geo/v2/city/lookup" -> lookup(query["location"].orEmpty())
            else -> {
                // A location is matched only as one of the table's ids. The real API also accepts
                // "longitude,latitude" coordinates, which get "404" here.
                val city = CITIES.firstOrNull { it.id == query["location"] }
                if (city == null) mapOf("code" to "404") else weather(ex.requestURI.path, city)
            }
        }
        val bytes = if (body == null) ByteArray(0) else gson.toJson(body).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(if (body == null) 404 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    private fun weather(path: String, city: City): Any? {
        val now = ZonedDateTime.now().withSecond(0).withNano(0)
        val today = day(city, now.toLocalDate())
        val data: Pair<String, Any> = when (path) {
            "/v7/weather/now" -> "now" to now(city, today, now)
            "/v7/warning/now" -> "warning" to warnings(city, today)
            "/v7/air/now" -> "now" to air(city, today)
            "/v7/weather/15d" -> "daily" to (0L until 15L).map { daily(city, day(city, today.date.plusDays(it))) }
            "/v7/weather/24h" -> "hourly" to (1L..24L).map { hourly(city, now.withMinute(0).plusHours(it)) }
            "/v7/indices/1d" -> "daily" to indices(city, today)
            else -> return null
        }
        return linkedMapOf("code" to "200", data)
    }

    /** A stable pseudo-random number in 0 until n for (city, date, salt). */
    private fun rnd(city: City, date: LocalDate, salt: Int, n: Int): Int {
        var h = city.id.hashCode() * 1_000_003 + date.toEpochDay().toInt() * 7919 + salt * 104_729
        h = h xor (h ushr 16)
        h *= 0x45d9f3b
        h = h xor (h ushr 16)
        return Math.floorMod(h, n)
    }

    private fun day(city: City, date: LocalDate): Day {
        // 气温：纬度越高越冷、季节振幅越大；最冷约在 1 月 20 日
        val mean = 24 - 0.6 * (city.lat - 22)
        val amp = 6 + 0.6 * (city.lat - 22)
        val season = mean - amp * cos(2 * PI * (date.dayOfYear - 20) / 365.0)
        val base = season + rnd(city, date, 1, 7) - 3
        val spread = 3 + rnd(city, date, 2, 4)
        val max = (base + spread).roundToInt()
        val min = (base - spread).roundToInt()
        val cold = max <= 2
        val r = rnd(city, date, 3, 100)
        val (code, text) = when {
            r < 35 -> 100 to "晴"
            r < 60 -> 101 to "多云"
            r < 72 -> 104 to "阴"
            r < 82 -> if (cold) 400 to "小雪" else 305 to "小雨"
            r < 88 -> if (cold) 401 to "中雪" else 306 to "中雨"
            r < 93 -> if (max >= 15) 302 to "雷阵雨" else 104 to "阴"
            r < 97 -> 501 to "雾"
            else -> if (cold) 402 to "大雪" else 307 to "大雨"
        }
        // 大风日按日期轮到各城市，其余日子风力 1-5 级
        val windy = Math.floorMod(date.toEpochDay(), CITIES.size.toLong()).toInt() == CITIES.indexOf(city)
        val windLevel = if (windy) 4 else rnd(city, date, 4, 3)
        val wet = code >= 300 && code != 501
        val humidity = (if (wet) 75 else 40) + rnd(city, date, 5, 16)
        val uv = when {
            wet || code == 501 -> 1
            code == 104 -> 2
            else -> ((10 - (city.lat - 20) / 5) * (1 - cos(2 * PI * (date.dayOfYear + 10) / 365.0)) / 2).roundToInt().coerceIn(1, 11)
        }
        val pressure = 1012 + (5 * cos(2 * PI * (date.dayOfYear - 20) / 365.0)).roundToInt() + rnd(city, date, 6, 7) - 3 - (if (wet) 4 else 0)
        return Day(date, code, text, max, min, WIND_DIRS[rnd(city, date, 7, 8)], windLevel, humidity, uv, pressure)
    }

    /** 整点气温（实况按当前小时）：14 时最高、2 时最低 */
    private fun tempAt(city: City, time: ZonedDateTime): Int {
        val d = day(city, time.toLocalDate())
        return ((d.max + d.min) / 2.0 + (d.max - d.min) / 2.0 * cos(2 * PI * (time.hour - 14) / 24)).roundToInt()
    }

    private fun now(city: City, d: Day, now: ZonedDateTime) = linkedMapOf(
        "temp" to tempAt(city, now).toString(),
        "icon" to d.code.toString(),
        "text" to d.text,
        "windDir" to d.windDir,
        "windScale" to (WIND_SCALES[d.windLevel].substringBefore('-').toInt() + now.hour % 2).toString(),
        "humidity" to d.humidity.toString(),
        "pressure" to d.pressure.toString(),
    )

    private fun hourly(city: City, time: ZonedDateTime): Map<String, String> {
        val d = day(city, time.toLocalDate())
        return linkedMapOf(
            "fxTime" to TIME.format(time),
            "temp" to tempAt(city, time).toString(),
            "icon" to d.code.toString(),
        )
    }

    private fun daily(city: City, d: Day): Map<String, String> {
        val (sunrise, sunset) = sunTimes(city, d.date)
        val age = moonAge(d.date)
        // 月出约每天推迟 49 分钟，新月时与日出同时（东八区约 6 时）
        val moonrise = 6 * 60 + offsetMinutes(d.date) - 8 * 60 + (age * 24 * 60 / 29.530588).roundToInt()
        // textNight repeats the day's text, whereas the real API forecasts the night separately.
        return linkedMapOf(
            "fxDate" to d.date.toString(),
            "sunrise" to sunrise, "sunset" to sunset,
            "moonrise" to hm(moonrise), "moonset" to hm(moonrise + 12 * 60 + 25),
            "moonPhase" to moonPhase(age),
            "tempMax" to d.max.toString(), "tempMin" to d.min.toString(),
            "iconDay" to d.code.toString(), "textDay" to d.text,
            "textNight" to d.text,
            "windDirDay" to d.windDir, "windScaleDay" to WIND_SCALES[d.windLevel],
            "humidity" to d.humidity.toString(), "pressure" to d.pressure.toString(),
            "uvIndex" to d.uv.toString(),
        )
    }

    private fun hm(minutes: Int) = HM.format(LocalTime.MIDNIGHT.plusMinutes(Math.floorMod(minutes, 24 * 60).toLong()))

    /** 本机时区在这天的 UTC 偏移（分钟） */
    private fun offsetMinutes(date: LocalDate) = ZoneId.systemDefault().rules.getOffset(date.atStartOfDay()).totalSeconds / 60

    /** 日出日落：太阳赤纬求昼长，经度与均时差定正午（本机时区） */
    private fun sunTimes(city: City, date: LocalDate): Pair<String, String> {
        val n = date.dayOfYear
        val decl = Math.toRadians(23.44) * sin(2 * PI * (284 + n) / 365.0)
        val h0 = Math.toDegrees(acos(-tan(Math.toRadians(city.lat)) * tan(decl)))
        val b = 2 * PI * (n - 81) / 364.0
        val eot = 9.87 * sin(2 * b) - 7.53 * cos(b) - 1.5 * sin(b)
        val noon = 12 * 60 + offsetMinutes(date) - city.lon * 4 - eot
        return hm((noon - h0 * 4).roundToInt()) to hm((noon + h0 * 4).roundToInt())
    }

    /** 月龄（天），以 2000-01-06 18:14 UTC 的新月起算 */
    private fun moonAge(date: LocalDate): Double =
        ((date.toEpochDay() - LocalDate.of(2000, 1, 6).toEpochDay() - 0.26) % 29.530588 + 29.530588) % 29.530588

    private fun moonPhase(age: Double) = when {
        age < 1 -> "新月"
        age < 6.4 -> "蛾眉月"
        age < 8.4 -> "上弦月"
        age < 13.8 -> "盈凸月"
        age < 15.8 -> "满月"
        age < 21.1 -> "亏凸月"
        age < 23.1 -> "下弦月"
        age < 28.5 -> "残月"
        else -> "新月"
    }

    private fun warnings(city: City, d: Day): List<Map<String, String>> {
        val list = ArrayList<Map<String, String>>()
        fun add(type: String, level: String, what: String) {
            list.add(linkedMapOf(
                "level" to level, "typeName" to type,
                "text" to "${city.adm2}市气象台${d.date.monthValue}月${d.date.dayOfMonth}日发布${type}${level}预警信号：$what",
            ))
        }
        when (d.code) {
            302 -> add("雷电", "黄色", "预计未来6小时内${city.name}将出现雷电活动，局地伴有短时强降水，请注意防范。")
            306, 307 -> add("暴雨", "蓝色", "预计未来12小时内${city.name}降雨量将达50毫米以上，请注意防范。")
            402 -> add("暴雪", "黄色", "预计未来12小时内${city.name}降雪量将达6毫米以上，请注意防范。")
            501 -> add("大雾", "黄色", "预计未来12小时内${city.name}将出现能见度小于500米的雾，请注意交通安全。")
        }
        if (d.max >= 35) add("高温", if (d.max >= 37) "橙色" else "黄色", "${city.name}最高气温将达${d.max}℃，请注意防暑降温。")
        if (d.min <= -12) add("寒潮", "蓝色", "${city.name}最低气温将降至${d.min}℃，请注意防寒保暖。")
        if (d.windLevel >= 4) add("大风", "蓝色", "预计未来24小时内${city.name}将出现${d.windDir}6级以上大风，请注意防范。")
        return list
    }

    private fun aqi(city: City, d: Day): Int {
        // 北方冬季偏高，雨雪天偏低
        val winter = (1 + cos(2 * PI * (d.date.dayOfYear - 15) / 365.0)) / 2
        val base = 30 + (city.lat - 22).coerceAtLeast(0.0) * 3 * winter + rnd(city, d.date, 8, 60)
        return (base * (if (d.code >= 300 && d.code != 501) 0.6 else 1.0) * (if (d.windLevel >= 3) 0.7 else 1.0)).roundToInt()
    }

    private fun air(city: City, d: Day): Map<String, String> {
        val aqi = aqi(city, d)
        val category = when {
            aqi <= 50 -> "优"
            aqi <= 100 -> "良"
            aqi <= 150 -> "轻度污染"
            aqi <= 200 -> "中度污染"
            aqi <= 300 -> "重度污染"
            else -> "严重污染"
        }
        val pm25 = (aqi * 0.7).roundToInt()
        return linkedMapOf(
            "aqi" to aqi.toString(), "category" to category,
            "pm10" to (pm25 * 1.6).roundToInt().toString(), "pm2p5" to pm25.toString(),
            "no2" to (15 + rnd(city, d.date, 9, 30)).toString(), "so2" to (3 + rnd(city, d.date, 10, 8)).toString(),
            "co" to String.format(Locale.ROOT, "%.1f", 0.4 + rnd(city, d.date, 11, 8) / 10.0), "o3" to (30 + rnd(city, d.date, 12, 80)).toString(),
        )
    }

    private fun indices(city: City, d: Day): List<Map<String, String>> {
        val wet = d.code >= 300 && d.code != 501
        val avg = (d.max + d.min) / 2
        val rainSoon = (0L..2L).any { day(city, d.date.plusDays(it)).code in 300..499 }
        val aqi = aqi(city, d)
        fun item(type: Int, name: String, level: Int, category: String, text: String) = linkedMapOf(
            "date" to d.date.toString(), "type" to type.toString(), "name" to name,
            "level" to level.toString(), "category" to category, "text" to text,
        )
        return listOf(
            when {
                wet -> item(1, "运动指数", 3, "较不宜", "有降水，推荐您在室内进行低强度运动。")
                d.max > 33 || d.min < -5 -> item(1, "运动指数", 2, "较适宜", "气温较极端，户外运动请注意防护。")
                else -> item(1, "运动指数", 1, "适宜", "天气较好，适宜户外运动。")
            },
            if (rainSoon) item(2, "洗车指数", 4, "不宜", "未来三天有雨雪，不宜洗车。")
            else item(2, "洗车指数", 1, "适宜", "未来三天无雨雪，适宜洗车。"),
            when {
                avg >= 28 -> item(3, "穿衣指数", 1, "炎热", "天气炎热，建议穿短衫、短裤等清凉夏装。")
                avg >= 23 -> item(3, "穿衣指数", 2, "热", "天气热，建议着短裙、短裤、T恤等夏装。")
                avg >= 18 -> item(3, "穿衣指数", 3, "舒适", "建议着长袖衬衫、薄外套等春秋服装。")
                avg >= 10 -> item(3, "穿衣指数", 4, "较冷", "建议着夹克、毛衣等厚外套。")
                avg >= 0 -> item(3, "穿衣指数", 5, "冷", "天气冷，建议着棉服、羽绒服等冬装。")
                else -> item(3, "穿衣指数", 6, "寒冷", "天气寒冷，建议着厚羽绒服、帽子手套等隆冬服装。")
            },
            when {
                d.uv <= 2 -> item(5, "紫外线指数", 1, "最弱", "紫外线强度最弱，无需特别防护。")
                d.uv <= 4 -> item(5, "紫外线指数", 2, "弱", "紫外线强度较弱，外出可涂SPF12-15的防晒护肤品。")
                d.uv <= 6 -> item(5, "紫外线指数", 3, "中等", "紫外线强度中等，外出请涂SPF15以上的防晒护肤品。")
                else -> item(5, "紫外线指数", 4, "强", "紫外线强，外出请戴遮阳帽、涂SPF20以上的防晒护肤品。")
            },
            if (wet || d.windLevel >= 4) item(6, "旅游指数", 3, "一般", "天气欠佳，出游请做好准备。")
            else item(6, "旅游指数", 1, "适宜", "天气较好，适宜出游。"),
            when (avg) {
                in 18..25 -> item(8, "舒适度指数", 1, "舒适", "白天温度适宜，感觉舒适。")
                in 10..30 -> item(8, "舒适度指数", 2, "较舒适", "白天感觉偏凉或偏热，总体较舒适。")
                else -> item(8, "舒适度指数", 3, "较不舒适", "气温较极端，感觉不舒适。")
            },
            if (d.max - d.min >= 10 || d.min < 0) item(9, "感冒指数", 3, "较易发", "昼夜温差大或气温低，较易发生感冒，请适当增减衣服。")
            else item(9, "感冒指数", 1, "少发", "各项气象条件适宜，无明显降温过程，发生感冒机率较低。"),
            when {
                d.windLevel >= 2 -> item(10, "空气污染扩散条件指数", 1, "良", "气象条件有利于空气污染物扩散。")
                aqi > 150 -> item(10, "空气污染扩散条件指数", 4, "较差", "气象条件不利于空气污染物扩散。")
                else -> item(10, "空气污染扩散条件指数", 2, "中", "气象条件对空气污染物扩散无明显影响。")
            },
            when {
                d.uv <= 2 -> item(16, "防晒指数", 1, "弱", "紫外线弱，涂擦SPF8-12的防晒护肤品即可。")
                d.uv <= 6 -> item(16, "防晒指数", 3, "中等", "外出请涂擦SPF15以上、PA+的防晒护肤品。")
                else -> item(16, "防晒指数", 4, "强", "外出请涂擦SPF20以上、PA++的防晒护肤品，避免长时间暴晒。")
            },
        )
    }

    /**
     * Matching is exact on the id and a substring match on the name, city and province.
     * Coordinates are not accepted here, unlike the real lookup. Its number parameter is ignored,
     * so every match is returned.
     */
    private fun lookup(keyword: String): Map<String, Any> {
        val found = if (keyword.isEmpty()) emptyList() else CITIES.filter {
            it.id == keyword || it.name.contains(keyword) || it.adm2.contains(keyword) || it.adm1.contains(keyword)
        }
        if (found.isEmpty()) return mapOf("code" to "404")
        return linkedMapOf("code" to "200", "location" to found.map {
            linkedMapOf("name" to it.name, "id" to it.id, "adm2" to it.adm2, "adm1" to it.adm1, "country" to "中国")
        })
    }
}
