package com.dravevel.data

class InjectDownloadDTO {
    var type = ""
    var name = ""
    var url = ""
}
