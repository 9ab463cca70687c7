/*
 * A city as the add-city screen shows and saves it: a display name ("area - name") and its id.
 */
package com.lorreria.weather.feature.bean

class CityBean {
    var cityName: String = ""
    var cityId: String = ""
    var cnty: String = ""
    var adminArea: String = ""
}
