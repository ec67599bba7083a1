// Stand-in for the host mediation SDK's load errors.
package com.appodeal.ads.networking

enum class LoadingError { NoFill, IncorrectAdunit, InternalError }
