package com.dravevel.compatibility

import java.nio.file.Path

/**
 * Thin wrappers over java.nio.file.Files. createFile throws if the file exists; createDirectories
 * accepts an existing folder.
 */
object Files {
    fun exists(path: Path) = java.nio.file.Files.exists(path)

    /** Removes the file or the whole folder; false when something is left. */
    fun delete(path: Path): Boolean = path.toFile().deleteRecursively()

    fun isDirectory(path: Path) = java.nio.file.Files.isDirectory(path)

    fun createDirectories(path: Path): Path = java.nio.file.Files.createDirectories(path)

    fun createFile(path: Path): Path = java.nio.file.Files.createFile(path)

    fun writeFile(path: Path, bytes: ByteArray): Path = java.nio.file.Files.write(path, bytes)
}
