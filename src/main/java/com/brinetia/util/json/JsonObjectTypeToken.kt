/*
 * Gson type token that captures JSONObject as a generic type.
 */
package com.brinetia.util.json

import com.google.gson.reflect.TypeToken
import org.json.JSONObject

private class JsonObjectTypeToken : TypeToken<JSONObject>()
