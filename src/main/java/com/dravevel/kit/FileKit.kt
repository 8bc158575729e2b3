/*
 * Downloads a URL to a path and writes a byte array to a file. Both first clear whatever already
 * exists at the target path.
 */
package com.dravevel.kit

import com.dravevel.compatibility.BuildingConfig
import com.dravevel.compatibility.Files
import com.dravevel.compatibility.Logger
import com.dravevel.compatibility.Paths
import com.dravevel.service.HttpService
import java.nio.file.Path

object FileKit {

    suspend fun download(savePath: String, fileUrl: String): Path {
        val saveFile = Paths.get(savePath)
        // An existing file or directory at the path is deleted first. If it still exists after the
        // delete, the download is refused with an exception.
        if (Files.exists(saveFile)) {
            if (BuildingConfig.debug) {
                Logger.d("HttpKit", "${saveFile}为同名目录或文件，尝试删除")
            }
            Files.delete(saveFile)
        }
        if (Files.exists(saveFile)) {
            throw RuntimeException("file download failed, the file has been exists")
        }
        val httpService = HttpService(fileUrl, 0L)
        httpService.download(saveFile)
        // If a directory is found at the path after the download, an exception is thrown instead
        // of returning the path.
        if (Files.exists(saveFile)) {
            if (Files.isDirectory(saveFile)) {
                if (BuildingConfig.debug) {
                    Logger.e("Initialization", "'$saveFile'校验失败，该 File 不是文件")
                }
                throw RuntimeException("file verify failed, the file has been tampered with")
            }
        }
        return saveFile
    }

    fun saveFile(path: Path, row: ByteArray) {
        val parentDir = path.getParent()
        // An existing directory, or a file that Files.delete reports it could not remove, stops
        // the write. Otherwise any missing parent directories are created before the file.
        if (Files.exists(path)) {
            if (Files.isDirectory(path) || !Files.delete(path)) {
                throw RuntimeException("文件已存在，无法覆盖")
            }
        } else if (parentDir != null) Files.createDirectories(parentDir)
        Files.createFile(path)
        Files.writeFile(path, row)
    }
}
