package com.dravevel.data

class InjectPlayMediaDTO {
    var type = ""
    var title = ""
    var coverUrl = ""
    var url = ""
}
