package app.city

import com.telrenia.android.localnews.model.City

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
    // Builds a new list on every call, so callers can change it freely. The given city is always
    // at index 0 and the 22 preset cities follow in a fixed order, 23 entries in all. The given
    // city is not checked against the presets, so passing Seoul's id puts Seoul in the list twice.
    // The given city is always tagged with regionCode "KR", wherever its coordinates lie, and it
    // gets no secondName or secondState. The preset entries carry both the Korean name and state
    // and a romanized secondName and secondState.
    return arrayListOf(
        City(
            "",
            regionCode = "KR",
            lat = lat,
            lng = lng,
            name = cityName,
            state = stateName,
            id = serviceCityId
        ),
        City(
            "",
            regionCode = "KR",
            lat = 37.56,
            lng = 126.99,
            name = "서울특별시",
            state = "서울특별시",
            secondName = "Seoul",
            secondState = "Seoul",
            id = "1410836482"
        ),
        City(
            "",
            regionCode = "KR",
            lat = 35.2668,
            lng = 129.1126,
            name = "부산광역시",
            state = "부산광역시",
            secondName = "Busan",
            secondState = "Busan",
            id = "1410987102"
        ),
        City(
            "",
            regionCode = "KR",
            lat = 37.4639,
            lng = 126.6486,
            name = "인천광역시",
            state = "인천광역시",
            secondName = "Incheon",
            secondState = "Incheon",
            id = "1410160313"
        ),
        City(
            "",
            regionCode = "KR",
            lat = 35.8667,
            lng = 128.6,
            name = "대구광역시",
            state = "대구광역시",
            secondName = "Daegu",
            secondState = "Daegu",
            id = "1410095252"
        ),
        City(
            "",
            regionCode = "KR",
            lat = 36.351,
            lng = 127.385,
            name = "대전광역시",
            state = "대전광역시",
            secondName = "Daejeon",
            secondState = "Daejeon",
            id = "1410993875"
        ),
        City(
            "",
            regionCode = "KR",
            lat = 35.1667,
            lng = 126.9167,
            name = "광주광역시",
            state = "광주광역시",
            secondName = "Gwangju",
            secondState = "Gwangju",
            id = "1410000087"
        ),
        City(
            "",
            regionCode = "KR",
            lat = 37.2858,
            lng = 127.01,
            name = "수원시",
            state = "경기도",
            secondName = "Suwon",
            secondState = "Gyeonggi",
            id = "1410679777"
        ),
        City(
            "",
            regionCode = "KR",
            lat = 35.55,
            lng = 129.3167,
            name = "울산광역시",
            state = "울산광역시",
            secondName = "Ulsan",
            secondState = "Ulsan",
            id = "1410134602"
        ),
        City(
            "",
            regionCode = "KR",
            lat = 37.6564,
            lng = 126.835,
            name = "고양시",
            state = "경기도",
            secondName = "Goyang",
            secondState = "Gyeonggi",
            id = "1410511255"
        ),
        City(
            "",
            regionCode = "KR",
            lat = 35.2281,
            lng = 128.6811,
            name = "창원시",
            state = "경상남도",
            secondName = "Changwon",
            secondState = "Gyeongnam",
            id = "1410592618"
        ),
        City(
            "",
            regionCode = "KR",
            lat = 37.4386,
            lng = 127.1378,
            name = "성남시",
            state = "경기도",
            secondName = "Songnam",
            secondState = "Gyeonggi",
            id = "1410622472"
        ),
        City(
            "",
            regionCode = "KR",
            lat = 36.6372,
            lng = 127.4897,
            name = "청주시",
            state = "충청북도",
            secondName = "Cheongju",
            secondState = "Chungbuk",
            id = "1410964361"
        ),
        City(
            "",
            regionCode = "KR",
            lat = 37.4989,
            lng = 126.7831,
            name = "부천시",
            state = "경기도",
            secondName = "Bucheon",
            secondState = "Gyeonggi",
            id = "1410428222"
        ),
        City(
            "",
            regionCode = "KR",
            lat = 36.8064,
            lng = 127.1522,
            name = "천안시",
            state = "충청남도",
            secondName = "Ch'onan (Cheonan)",
            secondState = "Chungnam",
            id = "1410020455"
        ),
        City(
            "",
            regionCode = "KR",
            lat = 35.8219,
            lng = 127.1489,
            name = "전주시",
            state = "전라북도",
            secondName = "Jeonju",
            secondState = "Jeonbuk",
            id = "1410494847"
        ),
        City(
            "",
            regionCode = "KR",
            lat = 37.3236,
            lng = 126.8219,
            name = "안산시",
            state = "경기도",
            secondName = "Ansan",
            secondState = "Gyeonggi",
            id = "1410585171"
        ),
        City(
            "",
            regionCode = "KR",
            lat = 37.3925,
            lng = 126.9269,
            name = "안양시",
            state = "경기도",
            secondName = "Anyang",
            secondState = "Gyeonggi",
            id = "1410581095"
        ),
        City(
            "",
            regionCode = "KR",
            lat = 37.2408,
            lng = 127.1758,
            name = "용인시",
            state = "경기도",
            secondName = "Yoksam-dong",
            secondState = "Gyeonggi",
            id = "1410745784"
        ),
        City(
            "",
            regionCode = "KR",
            lat = 37.1958,
            lng = 126.8317,
            name = "화성시",
            state = "경기도",
            secondName = "Saemaul",
            secondState = "Gyeonggi",
            id = "1410137882"
        ),
        City(
            "",
            regionCode = "KR",
            lat = 37.7388,
            lng = 127.2019,
            name = "남양주시",
            state = "경기도",
            secondName = "Dwittteul",
            secondState = "Gyeonggi",
            id = "1410907400"
        ),
        City(
            "",
            regionCode = "KR",
            lat = 33.4244,
            lng = 126.6728,
            name = "제주특별자치도",
            state = "제주특별자치도",
            secondName = "Jeju",
            secondState = "Jeju",
            id = "1410986763"
        ),
        City(
            "",
            regionCode = "KR",
            lat = 36.0601,
            lng = 129.5333,
            name = "포항시",
            state = "경상북도",
            secondName = "Pohang",
            secondState = "Gyeongbuk",
            id = "1410983252"
        ),
    )
}

/**
 * Gives the preset list with no known location in front. The list still has 23 entries. Index 0 is
 * a lead entry with blank name, state and id at 0.0, 0.0. Code that expects the first entry to be
 * a real place has to skip or replace it.
 */
fun defaultCities(): ArrayList<City> {
    return createCities("", "", 0.0, 0.0, "")
}
