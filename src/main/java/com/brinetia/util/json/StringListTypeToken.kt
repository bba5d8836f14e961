/*
 * Gson type token for List<String>, used when JsonConverters deserializes.
 */
package com.brinetia.util.json

import com.google.gson.reflect.TypeToken

internal class StringListTypeToken : TypeToken<List<String>>()
