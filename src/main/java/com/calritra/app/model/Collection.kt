/*
 * Holds a collection's slug, display name and description as plain immutable values.
 */
package com.calritra.app.model

data class Collection(
    val slug: String,
    val name: String,
    val description: String
)
