package app.ui.util.io

import java.io.File

fun String.toFile(): File = File(this)
