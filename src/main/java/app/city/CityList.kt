/*
 * Supplies the list of city choices: one entry given by the caller, followed by a fixed set of
 * Korean cities. createCities builds a fresh ArrayList on every call. It puts the caller's city at
 * index 0 and the 22 preset cities at indices 1 through 22. Each preset has iso "KR", native and
 * ASCII names, coordinates and a service city id. defaultCities calls createCities with blank
 * values, so both methods return lists with the same length and the same preset order, and nothing
 * is kept between calls.
 */
package app.city

import com.telrenia.android.localnews.model.City

/**
 * Holds no fields, and every list is built when asked for. A caller may add, remove or reorder
 * entries in the list it gets back without changing what later calls or other callers receive.
 */
object CityList {
    /**
     * Builds the city list: the given city first, followed by the preset hot cities of Korea.
     */
    fun createCities(
        cityName: String,
        stateName: String,
        lng: Double,
        lat: Double,
        serviceCityId: String
    ): ArrayList<City> {
        // The caller's entry is not checked against the presets, so a city already in the list
        // appears twice. For example, createCities("수원시", "경기도", 127.01, 37.2858, "1410679777")
        // puts Suwon at index 0 and again at index 7, making 23 entries in all. The signature
        // takes lng before lat, while the constructor is filled by name, so a call site that swaps
        // the two numbers swaps the coordinates without any error. The coordinates are passed
        // through without a range check. The lead entry sets no cityNameAscii or stateNameAscii,
        // so it takes whatever City has there by default.
        return arrayListOf(
            City(
                "",
                iso = "KR",
                lat = lat,
                lng = lng,
                cityName = cityName,
                stateName = stateName,
                serviceCityId = serviceCityId
            ),
            City(
                "",
                iso = "KR",
                lat = 37.56,
                lng = 126.99,
                cityName = "서울특별시",
                stateName = "서울특별시",
                cityNameAscii = "Seoul",
                stateNameAscii = "Seoul",
                serviceCityId = "1410836482"
            ),
            City(
                "",
                iso = "KR",
                lat = 35.2668,
                lng = 129.1126,
                cityName = "부산광역시",
                stateName = "부산광역시",
                cityNameAscii = "Busan",
                stateNameAscii = "Busan",
                serviceCityId = "1410987102"
            ),
            City(
                "",
                iso = "KR",
                lat = 37.4639,
                lng = 126.6486,
                cityName = "인천광역시",
                stateName = "인천광역시",
                cityNameAscii = "Incheon",
                stateNameAscii = "Incheon",
                serviceCityId = "1410160313"
            ),
            City(
                "",
                iso = "KR",
                lat = 35.8667,
                lng = 128.6,
                cityName = "대구광역시",
                stateName = "대구광역시",
                cityNameAscii = "Daegu",
                stateNameAscii = "Daegu",
                serviceCityId = "1410095252"
            ),
            City(
                "",
                iso = "KR",
                lat = 36.351,
                lng = 127.385,
                cityName = "대전광역시",
                stateName = "대전광역시",
                cityNameAscii = "Daejeon",
                stateNameAscii = "Daejeon",
                serviceCityId = "1410993875"
            ),
            City(
                "",
                iso = "KR",
                lat = 35.1667,
                lng = 126.9167,
                cityName = "광주광역시",
                stateName = "광주광역시",
                cityNameAscii = "Gwangju",
                stateNameAscii = "Gwangju",
                serviceCityId = "1410000087"
            ),
            City(
                "",
                iso = "KR",
                lat = 37.2858,
                lng = 127.01,
                cityName = "수원시",
                stateName = "경기도",
                cityNameAscii = "Suwon",
                stateNameAscii = "Gyeonggi",
                serviceCityId = "1410679777"
            ),
            City(
                "",
                iso = "KR",
                lat = 35.55,
                lng = 129.3167,
                cityName = "울산광역시",
                stateName = "울산광역시",
                cityNameAscii = "Ulsan",
                stateNameAscii = "Ulsan",
                serviceCityId = "1410134602"
            ),
            City(
                "",
                iso = "KR",
                lat = 37.6564,
                lng = 126.835,
                cityName = "고양시",
                stateName = "경기도",
                cityNameAscii = "Goyang",
                stateNameAscii = "Gyeonggi",
                serviceCityId = "1410511255"
            ),
            City(
                "",
                iso = "KR",
                lat = 35.2281,
                lng = 128.6811,
                cityName = "창원시",
                stateName = "경상남도",
                cityNameAscii = "Changwon",
                stateNameAscii = "Gyeongnam",
                serviceCityId = "1410592618"
            ),
            City(
                "",
                iso = "KR",
                lat = 37.4386,
                lng = 127.1378,
                cityName = "성남시",
                stateName = "경기도",
                cityNameAscii = "Songnam",
                stateNameAscii = "Gyeonggi",
                serviceCityId = "1410622472"
            ),
            City(
                "",
                iso = "KR",
                lat = 36.6372,
                lng = 127.4897,
                cityName = "청주시",
                stateName = "충청북도",
                cityNameAscii = "Cheongju",
                stateNameAscii = "Chungbuk",
                serviceCityId = "1410964361"
            ),
            City(
                "",
                iso = "KR",
                lat = 37.4989,
                lng = 126.7831,
                cityName = "부천시",
                stateName = "경기도",
                cityNameAscii = "Bucheon",
                stateNameAscii = "Gyeonggi",
                serviceCityId = "1410428222"
            ),
            City(
                "",
                iso = "KR",
                lat = 36.8064,
                lng = 127.1522,
                cityName = "천안시",
                stateName = "충청남도",
                cityNameAscii = "Ch'onan (Cheonan)",
                stateNameAscii = "Chungnam",
                serviceCityId = "1410020455"
            ),
            City(
                "",
                iso = "KR",
                lat = 35.8219,
                lng = 127.1489,
                cityName = "전주시",
                stateName = "전라북도",
                cityNameAscii = "Jeonju",
                stateNameAscii = "Jeonbuk",
                serviceCityId = "1410494847"
            ),
            City(
                "",
                iso = "KR",
                lat = 37.3236,
                lng = 126.8219,
                cityName = "안산시",
                stateName = "경기도",
                cityNameAscii = "Ansan",
                stateNameAscii = "Gyeonggi",
                serviceCityId = "1410585171"
            ),
            City(
                "",
                iso = "KR",
                lat = 37.3925,
                lng = 126.9269,
                cityName = "안양시",
                stateName = "경기도",
                cityNameAscii = "Anyang",
                stateNameAscii = "Gyeonggi",
                serviceCityId = "1410581095"
            ),
            City(
                "",
                iso = "KR",
                lat = 37.2408,
                lng = 127.1758,
                cityName = "용인시",
                stateName = "경기도",
                cityNameAscii = "Yoksam-dong",
                stateNameAscii = "Gyeonggi",
                serviceCityId = "1410745784"
            ),
            City(
                "",
                iso = "KR",
                lat = 37.1958,
                lng = 126.8317,
                cityName = "화성시",
                stateName = "경기도",
                cityNameAscii = "Saemaul",
                stateNameAscii = "Gyeonggi",
                serviceCityId = "1410137882"
            ),
            City(
                "",
                iso = "KR",
                lat = 37.7388,
                lng = 127.2019,
                cityName = "남양주시",
                stateName = "경기도",
                cityNameAscii = "Dwittteul",
                stateNameAscii = "Gyeonggi",
                serviceCityId = "1410907400"
            ),
            City(
                "",
                iso = "KR",
                lat = 33.4244,
                lng = 126.6728,
                cityName = "제주특별자치도",
                stateName = "제주특별자치도",
                cityNameAscii = "Jeju",
                stateNameAscii = "Jeju",
                serviceCityId = "1410986763"
            ),
            City(
                "",
                iso = "KR",
                lat = 36.0601,
                lng = 129.5333,
                cityName = "포항시",
                stateName = "경상북도",
                cityNameAscii = "Pohang",
                stateNameAscii = "Gyeongbuk",
                serviceCityId = "1410983252"
            ),
        )
    }

    /**
     * Returns the preset cities for when no current city is known. The leading slot is kept rather
     * than dropped, so each preset sits at the same index as in a createCities result. Code that
     * reads from index 1 onward therefore behaves the same with either list, and the list still
     * holds 23 entries.
     */
    fun defaultCities(): ArrayList<City> {
        // Fills the lead entry with empty city and state names, an empty service id and
        // coordinates 0.0, 0.0. A caller that reads index 0 gets this blank City object, not null,
        // and must handle it itself.
        return createCities("", "", 0.0, 0.0, "")
    }
}
