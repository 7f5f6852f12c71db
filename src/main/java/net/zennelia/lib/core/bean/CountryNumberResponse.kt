package net.zennelia.lib.core.bean

/* 电话区号接口 CountryNumberResponse */
class CountryNumberResponse(val data: List<CountryNumberBean>) : Response()
