package com.lorreria.ziti.data

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/** 工具数据存储扩展。 */
private val Context.toolsDataStore by preferencesDataStore(name = "ziti_tools_v2")
